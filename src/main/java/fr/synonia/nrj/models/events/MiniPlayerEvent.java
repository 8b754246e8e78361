package fr.synonia.nrj.models.events;

/**
 * Shows or hides the mini player, expanded or not.
 */
public class MiniPlayerEvent {

    private final boolean visible;
    private final boolean expanded;

    public MiniPlayerEvent(boolean visible, boolean expanded) {
        this.visible = visible;
        this.expanded = expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
