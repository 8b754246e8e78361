/*
 * Extracts the text and the creativeType attribute of the first StaticResource child of a
 * companion node, and reports whether any static resource text was found.
 */
package com.soltebex.sdk.vast.util;

import android.text.TextUtils;

import org.w3c.dom.Node;

public class MNGCompanionResource extends MNGNode {
    private String mStaticResource;
    private String mStaticResourceType;

    public MNGCompanionResource(Node companionResourceNode) {
        super(companionResourceNode);
        Node staticResourceNode = getFirstMatchingChildNode(mNode, "StaticResource");
        mStaticResource = getNodeValue(staticResourceNode);
        mStaticResourceType = getAttributeValue(staticResourceNode, "creativeType");
    }

    public String getStaticResource() {
        return mStaticResource;
    }

    public String getStaticResourceType() {
        return mStaticResourceType;
    }

    public boolean hasResources() {
        // False both when the StaticResource element is missing and when its text is empty.
        return !TextUtils.isEmpty(mStaticResource);
    }
}
