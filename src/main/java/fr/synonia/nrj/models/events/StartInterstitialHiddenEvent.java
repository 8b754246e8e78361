package fr.synonia.nrj.models.events;

/**
 * The start interstitial was closed.
 */
public class StartInterstitialHiddenEvent {
}
