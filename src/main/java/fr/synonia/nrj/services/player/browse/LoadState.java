package fr.synonia.nrj.services.player.browse;

/**
 * Load state of a media-browser store.
 */
public enum LoadState {
    NON_INITIALIZED,
    INITIALIZING,
    INITIALIZED
}
