package com.soltebex.sdk.vast.util;

import org.w3c.dom.Node;

/**
 * A Wrapper element: trackers of its own and the URI of the next VAST document.
 */
public class MNGWrapper extends MNGWarpperLinear {
    private String mVASTAdTagUri;

    public MNGWrapper(Node node) {
        super(node);
        mVASTAdTagUri = getNodeValue(getFirstMatchingChildNode(mNode, "VASTAdTagURI"));
    }

    public String getVASTAdTagUri() {
        return mVASTAdTagUri;
    }
}
