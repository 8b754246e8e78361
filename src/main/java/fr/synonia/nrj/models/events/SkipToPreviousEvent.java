package fr.synonia.nrj.models.events;

/**
 * Skip to the previous radio or podcast episode, asked where no queue exists.
 */
public class SkipToPreviousEvent {
}
