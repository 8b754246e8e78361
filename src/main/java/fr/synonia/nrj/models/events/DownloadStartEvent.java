/*
 * Immutable notice that a download has begun, carrying the mixtape title and the radio id.
 */
package fr.synonia.nrj.models.events;

public class DownloadStartEvent {

    private final int mixtapeRadioId;
    private final String mixtapeTitle;

    /**
     * The title comes first and the id second, the reverse of the field order, so callers must not
     * swap the arguments.
     */
    public DownloadStartEvent(String mixtapeTitle, int mixtapeRadioId) {
        this.mixtapeTitle = mixtapeTitle;
        this.mixtapeRadioId = mixtapeRadioId;
    }

    public int getMixtapeRadioId() {
        return mixtapeRadioId;
    }

    public String getMixtapeTitle() {
        return mixtapeTitle;
    }
}
