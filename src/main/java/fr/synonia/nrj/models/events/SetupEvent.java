package fr.synonia.nrj.models.events;

/**
 * A new setup (radio list) is stored in BaseApplication.
 */
public class SetupEvent {
}
