package fr.synonia.nrj.ads;

public class AdPlacement {
    /**
     * This is a non-static inner class, so an AdSpec can only be created through an enclosing
     * AdPlacement instance.
     */
    public class AdSpec {
        public String name;
        public int width;
        public int height;
    }

    public static final int SPLASH = 0;
    public static final int BANNER = 1;
    public static final int NATIVE = 2;
    public static final int VIDEO = 3;
    public static final int SQUARE = 4;
    public static final int PODCASTS = 5;
    public static final int MIXTAPES = 6;

    private static AdPlacement instance;

    public static AdPlacement getInstance() {
        if (instance == null) {
            instance = new AdPlacement();
        }
        return instance;
    }

    /**
     * A new provider for each slot, of the network with the highest priority for the position: the
     * interstitial priority for the splash, the banner priority for every other slot. The first one
     * wins a tie.
     */
    public AdProvider getProvider(int position) {
        AdProvider best = null;
        for (AdProvider provider : new AdProvider[] {new MngAdProvider(), new PresageAdProvider()}) {
            if (best == null || priority(provider, position) > priority(best, position)) {
                best = provider;
            }
        }
        return best;
    }

    private static int priority(AdProvider provider, int position) {
        return position == SPLASH ? provider.getPriority() : provider.getBannerPriority();
    }
}
