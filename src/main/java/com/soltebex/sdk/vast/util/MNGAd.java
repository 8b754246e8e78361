/*
 * Wraps an ad XML node and parses its child into either an InLine or a Wrapper model. It also
 * reads the numeric sequence attribute so callers can check whether the ad counts as the first in
 * a sequence.
 */
package com.soltebex.sdk.vast.util;

import android.text.TextUtils;

import com.soltebex.sdk.util.MNGDebugLog;

import org.w3c.dom.Node;

public class MNGAd extends MNGNode {
    private static final String TAG = MNGAd.class.getSimpleName();
    private MNGWrapper mWrapper;
    private MNGInLine mInLine;
    /**
     * Field initialisers run after the superclass constructor, so getSequence can already read the
     * attribute from mNode here.
     */
    private int mSequence = getSequence();

    public MNGAd(Node node) {
        super(node);

        Node inLineNode = getFirstMatchingChildNode(mNode, "InLine");
        Node wrapperNode = getFirstMatchingChildNode(mNode, "Wrapper");

        // InLine wins when both children exist, and the Wrapper is then left unparsed; with
        // neither child, both fields stay null.
        if (inLineNode != null) {
            mInLine = new MNGInLine(inLineNode);
        } else if (wrapperNode != null) {
            mWrapper = new MNGWrapper(wrapperNode);
        }
    }

    /**
     * A missing, empty or non-numeric attribute yields 0.
     */
    private int getSequence() {

        String sequenceString = getAttributeValue(mNode, "sequence");
        int sequence = 0;
        if (!TextUtils.isEmpty(sequenceString)) {
            try {
                sequence = Integer.parseInt(sequenceString);
            } catch (NumberFormatException exception) {
                MNGDebugLog.e(TAG, exception.toString());
                return 0;
            }
        }
        return sequence;

    }

    public MNGInLine getInLine() {
        return mInLine;
    }

    public MNGWrapper getWrapper() {
        return mWrapper;
    }

    public boolean hasInLine() {
        return mInLine != null;
    }

    public boolean hasWarper() {
        return mWrapper != null;
    }

    /**
     * True for a missing sequence (0) or for sequence 1; a sequence of 2 gives false.
     */
    public boolean isValidSequence() {
        return mSequence <= 1;
    }
}
