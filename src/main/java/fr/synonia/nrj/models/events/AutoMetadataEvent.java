package fr.synonia.nrj.models.events;

/**
 * A metadata poll has been handled (for car screens).
 */
public class AutoMetadataEvent {
}
