package fr.synonia.nrj.models.events;

/**
 * Facebook publishing was switched on (true) or off (false).
 */
public class FacebookEvent {

    private final boolean enabled;

    public FacebookEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
