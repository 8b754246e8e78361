package fr.synonia.nrj.models.events;

/**
 * A live video is on (or promoted) now.
 */
public class LiveEnableEvent {
}
