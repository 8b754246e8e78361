// Stand-in for the Smart AdServer SDK's ad element (ad service, not served by any registry).
package com.smartadserver.android.library.model;

public class SASAdElement {

    private int portraitHeight;
    private int landscapeHeight;

    public int getPortraitHeight() {
        return portraitHeight;
    }

    public int getLandscapeHeight() {
        return landscapeHeight;
    }
}
