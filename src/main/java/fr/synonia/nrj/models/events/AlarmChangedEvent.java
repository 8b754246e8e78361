package fr.synonia.nrj.models.events;

/**
 * The stored alarms were rescheduled.
 */
public class AlarmChangedEvent {
}
