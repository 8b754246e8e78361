package fr.synonia.nrj.models.events;

/**
 * New app infos are stored in BaseApplication.
 */
public class AppInfosEvent {
}
