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
}
