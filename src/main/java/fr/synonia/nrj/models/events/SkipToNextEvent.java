package fr.synonia.nrj.models.events;

/**
 * Skip to the next radio or podcast episode, asked where no queue exists.
 */
public class SkipToNextEvent {
}
