package fr.synonia.nrj.cast;

/**
 * Told once the Cast API client is connected (see ApiConnectionCallbacks).
 */
interface CastConnectionListener {

    void onApiConnected();
}
