package fr.synonia.nrj.models.events;

/**
 * The user signed out.
 */
public class LogOutEvent {
}
