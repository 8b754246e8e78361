package fr.synonia.nrj.models.events;

/**
 * Skip to the next radio, asked where no queue exists.
 */
public class SkipToNextEvent {
}
