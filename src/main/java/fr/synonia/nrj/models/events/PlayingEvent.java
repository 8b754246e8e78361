package fr.synonia.nrj.models.events;

/**
 * The playback state changed; state is a PlaybackStateCompat state.
 */
public class PlayingEvent {

    private final int state;

    public PlayingEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
