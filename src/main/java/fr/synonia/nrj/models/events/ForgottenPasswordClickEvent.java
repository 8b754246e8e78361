package fr.synonia.nrj.models.events;

/**
 * The user asked for the forgotten-password screen.
 */
public class ForgottenPasswordClickEvent {
}
