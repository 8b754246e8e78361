package fr.synonia.nrj.models.events;

/**
 * An alarm went off and its radio is to be played.
 */
public class AlarmPlayEvent {
}
