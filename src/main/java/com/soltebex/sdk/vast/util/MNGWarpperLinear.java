/*
 * Builds, when constructed from an ad node, one tracker per non-empty child Error and Impression
 * text, keeping document order, and wraps the Creatives child in an MNGCreatives. The lists and
 * the creatives object are built once and returned as they are by the getters, so callers share
 * and may change them.
 */
package com.soltebex.sdk.vast.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * The Class MNGWarpperLinear.
 */
public abstract class MNGWarpperLinear extends MNGNode {

	private List<MNGTracker> mErrors;
	private List<MNGTracker> mImpressions;
	private MNGCreatives mCreatives;

	/**
	 * Instantiates a new MNGWarpperLinear.
	 *
	 * @param node the node
	 */
	public MNGWarpperLinear(Node node) {
		super(node);
		initilizeErrors();
		initilizeImpressions();
		Node creativesNode = getFirstMatchingChildNode(mNode, "Creatives");
		mCreatives = new MNGCreatives(creativesNode);
	}

	private void initilizeErrors() {
		mErrors = new ArrayList<MNGTracker>();
		List<Node> errors = getMatchingChildNodes(mNode, "Error");
		if (errors != null) {
			for (Node error : errors) {
				String errorUrl = getNodeValue(error);
				// Blank or missing text is skipped, so no tracker gets an empty URL; with no
				// usable Error children the list is empty, not null.
				if (!TextUtils.isEmpty(errorUrl)) {
					mErrors.add(new MNGTracker(errorUrl));
				}
			}
		}
	}

	private void initilizeImpressions() {
		mImpressions = new ArrayList<MNGTracker>();
		List<Node> impressions = getMatchingChildNodes(mNode, "Impression");
		if (impressions != null) {
			for (Node impression : impressions) {
				String impressionUrl = getNodeValue(impression);
				if (!TextUtils.isEmpty(impressionUrl)) {
					// Same rule as for errors: only non-empty impression URLs become trackers.
					mImpressions.add(new MNGTracker(impressionUrl));
				}
			}
		}
	}

	/**
	 * Gets the creatives.
	 *
	 * @return the creatives
	 */
	public MNGCreatives getCreatives() {
		return mCreatives;
	}

	public List<MNGTracker> getErrorTrackers() {
		return mErrors;
	}

	public List<MNGTracker> getImpressionTrackers() {
		return mImpressions;
	}
}
