package fr.synonia.nrj.models.events;

import fr.synonia.nrj.models.Playlist;

/**
 * Now-playing data changed; carries the playlist that was received.
 */
public class PlaylistChangedEvent {

    private final Playlist playlist;

    public PlaylistChangedEvent(Playlist playlist) {
        this.playlist = playlist;
    }

    public Playlist getPlaylist() {
        return playlist;
    }
}
