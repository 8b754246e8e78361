package fr.synonia.nrj.models.events;

/**
 * The user signed in.
 */
public class SignInSuccessEvent {
}
