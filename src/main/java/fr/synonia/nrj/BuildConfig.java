package fr.synonia.nrj;

/**
 * Build constants; the Maven build generates none, so the one the code reads is written here.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
