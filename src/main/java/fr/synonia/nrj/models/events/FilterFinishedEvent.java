package fr.synonia.nrj.models.events;

/**
 * A list filter has published its results.
 */
public class FilterFinishedEvent {
}
