/*
 * Immutable progress report for a download keyed by mixtapeUrl, giving progress out of max; both
 * values are stored as given, with no range check.
 */
package fr.synonia.nrj.models.events;

public class DownloadProgressEvent {

    private final String mixtapeUrl;
    private final int max;
    private final int progress;

    public DownloadProgressEvent(String mixtapeUrl, int max, int progress) {
        this.mixtapeUrl = mixtapeUrl;
        this.max = max;
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public String getMixtapeUrl() {
        return mixtapeUrl;
    }

    public int getProgress() {
        return progress;
    }
}
