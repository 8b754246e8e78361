/*
 * Parses a companion-ad XML node into its declared size, static resource, ad slot id,
 * click-through URL and two tracker lists. The constructor builds everything eagerly from mNode,
 * and isSuitableForDisplay then decides whether that size can be used for scaling and ranking.
 */
package com.soltebex.sdk.vast.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class MNGCompanionAd extends MNGNode {
    private Integer mWidthDP;
    private Integer mHeightDP;
    private MNGCompanionResource mResource;
    private List<MNGTracker> mCreativeViewTrackers;
    private String mAdSlotID;
    private String mClickThroughUrl;
    private List<MNGTracker> mClickTrackers;

    public MNGCompanionAd(Node companionAdNode) {
        super(companionAdNode);
        // Both tracker lists are always created, so their getters return an empty list rather than
        // null when the XML has no matching elements.
        initilizeCreativeViewTrackers();
        initilzeClicktrackers();
        // The resource is built from this companion node itself, so StaticResource is looked up as
        // a direct child of it.
        mResource = new MNGCompanionResource(mNode);
        // Kept as Integer rather than int so that an absent attribute can stay null, which
        // isSuitableForDisplay checks.
        mWidthDP = getAttributeValueAsInt(mNode, "width");
        mHeightDP = getAttributeValueAsInt(mNode, "height");
        mAdSlotID = getAttributeValue(mNode, "adSlotID");
        mClickThroughUrl = getNodeValue(getFirstMatchingChildNode(mNode, "CompanionClickThrough"));
    }


    @SuppressWarnings("unchecked")
    private void initilizeCreativeViewTrackers() {
        mCreativeViewTrackers = new ArrayList<>();

        Node trackingEventsNode = getFirstMatchingChildNode(mNode, "TrackingEvents");
        if (trackingEventsNode != null) {
            // Only Tracking children under TrackingEvents, with creativeView passed as the event
            // filter, become trackers; unlike click trackers, empty URLs are not skipped here.
            List<Node> trackingNodes = getMatchingChildNodes(trackingEventsNode,
                    "Tracking",
                    "event",
                    Collections.singletonList("creativeView"));
            for (Node trackingNode : trackingNodes) {
                String trackingURL = getNodeValue(trackingNode);
                mCreativeViewTrackers.add(new MNGTracker(trackingURL));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void initilzeClicktrackers() {
        mClickTrackers = new ArrayList<>();
        List<Node> trackingNodes = getMatchingChildNodes(mNode, "CompanionClickTracking");
        if (trackingNodes != null) {
            for (Node trackingNode : trackingNodes) {
                String trackingURL = getNodeValue(trackingNode);
                // Blank CompanionClickTracking elements are dropped so that no tracker is built
                // from an empty URL.
                if (!TextUtils.isEmpty(trackingURL)) {
                    mClickTrackers.add(new MNGTracker(trackingURL));
                }
            }
        }
    }

    public boolean isSuitableForDisplay() {
        // The null checks come first so that unboxing cannot throw; a width of 0 or a missing
        // height makes the companion unusable.
        return mWidthDP != null && mHeightDP != null && mWidthDP > 0 && mHeightDP > 0;
    }

    public Integer getWidth() {
        return mWidthDP;
    }

    public Integer getHeight() {
        return mHeightDP;
    }

    public MNGCompanionResource getCompanionResource() {
        return mResource;
    }

    public List<MNGTracker> getCreativeViewTrackers() {
        return mCreativeViewTrackers;
    }

    public List<MNGTracker> getClickTrackers() {
        return mClickTrackers;
    }

    public String getAdSlotID() {
        return mAdSlotID;
    }

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    public enum CompanionOrientation {
        LANDSCAPE, // Width > Height
        PORTRAIT // Height > Width
    }
}
