package com.soltebex.sdk.vast.util;

import org.w3c.dom.Node;

/**
 * An InLine element: the ad itself (creatives, impressions, errors).
 */
public class MNGInLine extends MNGWarpperLinear {

    public MNGInLine(Node node) {
        super(node);
    }
}
