package fr.synonia.nrj.models.events;

/**
 * Skip to the previous radio, asked where no queue exists.
 */
public class SkipToPreviousEvent {
}
