package fr.synonia.nrj.models.events;

/**
 * An account was created and the user confirmed the message.
 */
public class CreateAccountSuccessEvent {
}
