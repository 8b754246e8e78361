package fr.synonia.nrj.models.events;

/**
 * The player fell back to another stream.
 */
public class PlayerFallBackEvent {
}
