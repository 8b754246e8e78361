package fr.synonia.nrj.models.events;

/**
 * The user declined to sign in.
 */
public class NoThanksButtonClickedEvent {
}
