/*
 * Parses a Creatives element into linear creatives and companion ads, then picks the companion
 * that best fits a container. Each Creative adds at most one model: a Linear if present, otherwise
 * the first Companion inside CompanionAds. getBestCompanionAd scales each displayable companion to
 * the container with getSclaedResource and asks MNGResource for an instance in each resource type.
 * It keeps the candidate whose aspect ratio is closest to the target.
 */
package com.soltebex.sdk.vast.util;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class MNGCreatives extends MNGNode {
    private List<MNGCompanionAd> mCompanionAds;

    private List<MNGLinear> mLinear = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public MNGCreatives(Node creativesNode) {
        super(creativesNode);
        mCompanionAds = new ArrayList<>();

        List<Node> cratives = getMatchingChildNodes(creativesNode, "Creative");
        if (cratives != null) {
            for (Node creativeNode : cratives) {
                // Linear takes precedence, so a Creative with both Linear and CompanionAds adds
                // only the linear; any Companion siblings after the first are ignored.
                Node linear = getFirstMatchingChildNode(creativeNode, "Linear");
                Node companionAds = getFirstMatchingChildNode(creativeNode, "CompanionAds");
                if (linear != null) {
                    mLinear.add(new MNGLinear(linear));
                } else if (companionAds != null) {
                    Node mngCompanionAd = getFirstMatchingChildNode(companionAds, "Companion");
                    if (mngCompanionAd != null) {
                        mCompanionAds.add(new MNGCompanionAd(mngCompanionAd));
                    }
                }
            }
        }
    }

    // Shrinks the resource size to fit the container, keeping its aspect ratio.
    private Point getSclaedResource(int width,
                                    int height,
                                    int resourceWidth,
                                    int resourceHeight,
                                    MNGResource.Type format,
                                    MNGCompanionAd.CompanionOrientation orientation,
                                    Context context) {


        Point resizedPoint = new Point(resourceWidth, resourceHeight);

        // For any orientation other than PORTRAIT the container's width and height are swapped, so
        // a 320x480 container in LANDSCAPE is treated as 480 wide and 320 high.
        int scaledParentWidth = (MNGCompanionAd.CompanionOrientation.PORTRAIT != orientation) ? height : width;
        int scaledParentHeight = (MNGCompanionAd.CompanionOrientation.PORTRAIT != orientation) ? width : height;

        // Scaling only happens when a resource side exceeds the matching container side; otherwise the
        // size is returned unchanged.
        if (resourceWidth > scaledParentWidth || resourceHeight > scaledParentHeight) {

            Point scaledPoint = new Point();

            // The larger ratio marks the side that overflows most, and fitting that side to the
            // container keeps the other side within bounds. E.g. a 600x300 resource in a 480x320
            // container gives ratios 1.25 and 0.9375, so the result is 480x240.
            float widthRatio = (float) resourceWidth / scaledParentWidth;
            float heightRatio = (float) resourceHeight / scaledParentHeight;


            if (widthRatio >= heightRatio) {
                scaledPoint.x = scaledParentWidth;
                scaledPoint.y = (int) (resourceHeight / widthRatio);
            } else {
                scaledPoint.x = (int) (resourceWidth / heightRatio);
                scaledPoint.y = scaledParentHeight;
            }

            // The original size is kept if the scaled values come out negative.
            if (scaledPoint.x >= 0 && scaledPoint.y >= 0) {
                resizedPoint = scaledPoint;
            }

        }
        return resizedPoint;
    }

    /**
     * Returns null when no companion is suitable for display or no resource type yields an
     * instance.
     */
    public MNGCompanionAdConfiguration getBestCompanionAd(int width,
                                                          int height,
                                                          MNGCompanionAd.CompanionOrientation orientation,
                                                          Context context) {

        // Starting at infinity makes the first valid candidate always replace the initial null.
        double optimalRatio = Double.POSITIVE_INFINITY;
        MNGCompanionAdConfiguration optimalCompanionAdConfiguration = null;
        for (MNGResource.Type format : MNGResource.Type.values()) {
            for (MNGCompanionAd companionAd : mCompanionAds) {
                if (companionAd.isSuitableForDisplay()) {
                    int resourceWidth = companionAd.getWidth();
                    int resourceHeight = companionAd.getHeight();
                    Point scaledResourceSize = getSclaedResource(width, height, resourceWidth, resourceHeight, format, orientation, context);
                    MNGResource resource = MNGResource.getInstance(companionAd.getCompanionResource(), format, scaledResourceSize.x, scaledResourceSize.y);
                    if (resource != null) {

                        double targetRatio;
                        if (MNGCompanionAd.CompanionOrientation.PORTRAIT != orientation) {
                            // The target ratio is height/width for non-portrait and width/height
                            // for portrait, while the resource ratio is always x/y of the scaled
                            // size.
                            targetRatio = (double) height / width;
                        } else {
                            targetRatio = (double) width / height;
                        }
                        double resourceRatio = (double) scaledResourceSize.x / scaledResourceSize.y;
                        // Dividing max by min makes the score at least 1 and symmetric, with 1
                        // meaning a perfect match. E.g. a portrait 320x480 container gives a
                        // target of 0.667, and a 300x250 resource gives 1.2, scoring 1.8.
                        double ratio = Math.max(targetRatio, resourceRatio) / Math.min(targetRatio, resourceRatio);

                        // Strict less-than keeps the earliest candidate on ties, so the enum order
                        // of MNGResource.Type, then the XML order of companions, decides between
                        // equal scores.
                        if (ratio < optimalRatio) {
                            optimalRatio = ratio;
                            optimalCompanionAdConfiguration = new MNGCompanionAdConfiguration(
                                    scaledResourceSize.x, scaledResourceSize.y,
                                    resource,
                                    companionAd.getClickThroughUrl(),
                                    companionAd.getClickTrackers(),
                                    companionAd.getCreativeViewTrackers());
                        }
                    }

                }
            }
        }

        return optimalCompanionAdConfiguration;
    }

    public List<MNGCompanionAd> getCompanionAds() {
        return mCompanionAds;
    }

    public List<MNGLinear> getLinear() {
        return mLinear;
    }
}
