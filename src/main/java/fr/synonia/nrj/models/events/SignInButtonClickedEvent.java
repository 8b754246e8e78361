package fr.synonia.nrj.models.events;

/**
 * The user asked for the sign-in screen.
 */
public class SignInButtonClickedEvent {
}
