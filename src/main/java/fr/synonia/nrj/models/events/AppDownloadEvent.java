package fr.synonia.nrj.models.events;

/**
 * The user chose to download another app of the brand.
 */
public class AppDownloadEvent {

    private final String appName;

    public AppDownloadEvent(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
