package fr.synonia.nrj.models.events;

/**
 * The current song was liked (true) or disliked (false).
 */
public class LikedEvent {

    private final boolean liked;

    public LikedEvent(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }
}
