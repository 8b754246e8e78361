package fr.synonia.nrj.models.events;

/**
 * The user asked for the sign-up screen.
 */
public class SignUpButtonClickedEvent {
}
