/*
 * Turns a VAST response into a single MNGVastConfiguration that a player can use. parse stores the
 * ad size, context and builder from the request, then buildMediaFromXML parses the document and
 * walks its ads. An inline ad is turned into a configuration by buildMediaFromInline. A wrapper is
 * followed through buildMediaFromRedirectUrl, which starts a nested MNGRequestVast one level
 * deeper, and the wrapper's trackers and companions are then merged into what comes back. Error
 * trackers are gathered in one list that is handed down each redirect, so failures deep in the
 * chain also report to the wrappers above.
 */
package com.soltebex.sdk.vast;

import android.content.Context;
import android.text.TextUtils;

import com.soltebex.sdk.MNGRequest;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.MNGRequestException;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.vast.util.MNGAd;
import com.soltebex.sdk.vast.util.MNGCompanionAd;
import com.soltebex.sdk.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.vast.util.MNGCreatives;
import com.soltebex.sdk.vast.util.MNGErrorCode;
import com.soltebex.sdk.vast.util.MNGInLine;
import com.soltebex.sdk.vast.util.MNGLinear;
import com.soltebex.sdk.vast.util.MNGMediaFile;
import com.soltebex.sdk.vast.util.MNGTracker;
import com.soltebex.sdk.vast.util.MNGVast;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.vast.util.MNGWrapper;

import java.util.ArrayList;
import java.util.List;

public class MNGRequestVast extends MNGRequest<MNGVastConfiguration> {

    private static final String TAG = MNGRequestVast.class.getSimpleName();

    /**
     * Redirection is not followed infinitely.
     */
    private static final int MAX_DEPTH_REDIRECT = 5;
    /**
     * the accumulated video vastErrorTrackers.
     */
    private List<MNGTracker> mVastErrorTrackers;

    /**
     * the depth redirect count.
     */
    private int mCurrentRedirectDepth;

    /**
     * Constructs a new {@code MNGRequestVast} with empty vastErrorTrackers.
     */
    public MNGRequestVast() {
        // The default depth of 0 marks the top of a redirect chain, and the tracker list starts
        // empty and grows as wrappers add theirs.
        mVastErrorTrackers = new ArrayList<MNGTracker>();
    }

    /**
     * Constructs a new {@code MNGRequestVast} with list of vastErrorTrackers and
     * zero redirection depth.
     */
    public MNGRequestVast(List<MNGTracker> trackers) {
        // The list is kept as given, not copied, so trackers that wrappers add later also land in
        // the caller's list.
        mVastErrorTrackers = trackers;
    }

    /**
     * Constructs a new {@code MNGRequestVast} with {@code trackers} and Redirection
     * {@code depth}.
     */
    public MNGRequestVast(List<MNGTracker> trackers, int depth) {
        // Used for each redirect hop: the shared tracker list and the incremented depth decide
        // both the redirect limit and which error code an empty response reports.
        mVastErrorTrackers = trackers;
        mCurrentRedirectDepth = depth;
    }

    /**
     * the request {@code  MNGRequestBuilder}.
     */
    private MNGRequestBuilder mRequest;
    /**
     * the height destination in device independent pixel (DP).
     */
    private int mHeightDP;
    /**
     * the width destination in device independent pixel (DP).
     */
    private int mWidthDP;
    /**
     * The application context.
     */
    private Context mContext;

    @Override
    public MNGVastConfiguration parse() throws MNGRequestException {
        return parse(null, null);
    }

    @Override
    public MNGVastConfiguration parse(final String url,
                                      final MNGRequestBuilder request) throws MNGRequestException {
        // The ad size and context are kept in fields because buildMediaFromInline and the wrapper
        // branch read them to pick media files and companions, so they must be set before
        // buildMediaFromXML runs.
        mHeightDP = request.getAdSizeHeight();
        mWidthDP = request.getAdSizeWidth();
        // The builder is kept so a wrapper redirect can send its nested request with the same
        // settings.
        mRequest = request;
        mContext = request.getContext();
        return buildMediaFromXML(url, mVastErrorTrackers);
    }

    /**
     * Returns a configuration for the first linear creative whose getBestMediaFile result for the
     * stored size is non-null, or null when none qualifies. Error trackers inherited from wrappers
     * are added before the inline ad's own, and a companion is picked separately for portrait and
     * for landscape.
     */
    private MNGVastConfiguration buildMediaFromInline(final MNGInLine inLine,
                                                      List<MNGTracker> errorTrackers) {
        MNGVastConfiguration vastConfiguration;
        MNGMediaFile mediaFile;
        for (MNGLinear linear : inLine.getCreatives().getLinear()) {
            mediaFile = linear.getBestMediaFile(mWidthDP, mHeightDP, mContext);
            if (mediaFile != null) {
                vastConfiguration = new MNGVastConfiguration();
                vastConfiguration.extractLinearTrackers(linear);
                vastConfiguration.addImpressionTrackers(inLine
                        .getImpressionTrackers());
                vastConfiguration.setClickThroughUrl(linear
                        .getClickThroughUrl());
                vastConfiguration.setMediaFile(mediaFile);
                vastConfiguration.setDuration(linear.getDuration());
                vastConfiguration.addErrorTrackers(errorTrackers);
                vastConfiguration.addErrorTrackers(inLine.getErrorTrackers());
                MNGCreatives creatives = inLine.getCreatives();
                vastConfiguration.setPortraitVastCompanionAd(creatives
                        .getBestCompanionAd(mWidthDP, mHeightDP,
                                MNGCompanionAd.CompanionOrientation.PORTRAIT, mContext));
                vastConfiguration.setLandscapeVastCompanionAd(creatives
                        .getBestCompanionAd(mWidthDP, mHeightDP,
                                MNGCompanionAd.CompanionOrientation.LANDSCAPE, mContext));
                return vastConfiguration;
            }
        }
        return null;
    }

    private MNGVastConfiguration buildMediaFromRedirectUrl(
            final String vastAdTagUrlWarper, List<MNGTracker> errorTrackers) {
        // A redirect needs a non-empty tag URI and a depth below MAX_DEPTH_REDIRECT. The top
        // request has depth 0, so nested requests run at depths 1 to 5, and the one at depth 5
        // returns null instead of following another wrapper.
        if (!TextUtils.isEmpty(vastAdTagUrlWarper) &&
                mCurrentRedirectDepth < MAX_DEPTH_REDIRECT) {
            try {
                // The nested request shares errorTrackers, so trackers added by deeper wrappers
                // also reach this list.
                MNGRequestVast vastWarper = new MNGRequestVast(errorTrackers,
                        (mCurrentRedirectDepth + 1));
                return vastWarper.sendRequest(vastAdTagUrlWarper, mRequest);
            } catch (MNGRequestException exception) {
                // A failed nested request reports VAST_WRAPPER_TIMEOUT_ERROR to every accumulated
                // tracker and yields null, so the ad loop moves on to the next ad.
                MNGTrackingManager.getInstancer().makeVastTrackingHttpRequest(
                        errorTrackers, MNGErrorCode.VAST_WRAPPER_TIMEOUT_ERROR,
                        null, null);
                MNGDebugLog.e(TAG, "Failed on redirect vastAdTagUrl " +
                        vastAdTagUrlWarper + "exception " + exception.toString());
            }
        }
        return null;
    }

    private MNGVastConfiguration buildMediaFromXML(final String url,
            final List<MNGTracker> errorTrackers) {
        try {
            MNGVast mngAdVast = new MNGVast();
            mngAdVast.parseVastXml(url);
            MNGVastConfiguration vastConfiguration = null;
            MNGInLine inLine;
            MNGWrapper warper;
            MNGCompanionAdConfiguration portrait, landscape;
            MNGCreatives creatives;

            if (mngAdVast.getAds().isEmpty()) {
                MNGDebugLog.e(TAG, "Vast Ad Xml Managers is empty");
                if (errorTrackers != null) {
                    MNGErrorCode errorCode = MNGErrorCode.VAST_UNDEFINED_ERROR;
                    // The top request reports an empty ad list as VAST_UNDEFINED_ERROR, while any
                    // request reached through a redirect reports it as VAST_NO_ADS_RESPONSE_ERROR.
                    // For example, depth 0 sends the first code and depth 2 sends the second.
                    if (mCurrentRedirectDepth > 0) {
                        errorCode = MNGErrorCode.VAST_NO_ADS_RESPONSE_ERROR;
                    }

                    MNGTrackingManager.getInstancer().makeVastTrackingHttpRequest(
                            errorTrackers, errorCode, null, null);
                }
                return null;

            } else {
                // Only ads passing isValidSequence are tried, in document order. The first one
                // that yields a configuration is returned.
                for (MNGAd ad : mngAdVast.getAds()) {
                    if (ad.isValidSequence()) {
                        if (ad.hasInLine()) {
                            MNGDebugLog.d(TAG, "hasInLine");
                            inLine = ad.getInLine();
                            vastConfiguration = buildMediaFromInline(inLine, errorTrackers);
                        }
                        else if (ad.hasWarper()) {
                            MNGDebugLog.d(TAG, "hasWarper");
                            //save warper trackers
                            warper = ad.getWrapper();
                            // Wrapper error trackers are appended before redirecting, so the
                            // nested request and the inline ad it finds report errors to them too.
                            errorTrackers.addAll(ad.getWrapper().getErrorTrackers());
                            vastConfiguration = buildMediaFromRedirectUrl(warper.getVASTAdTagUri(), errorTrackers);
                            if (vastConfiguration != null) {
                                // The wrapper's impression and linear trackers are merged into the
                                // configuration built from the deeper response, so one playback
                                // fires the trackers of every level in the chain.
                                vastConfiguration.addImpressionTrackers(warper.getImpressionTrackers());
                                vastConfiguration.extractLinearTrackers(warper.getCreatives().getLinear());
                                // Extract Warper Portrait and Landscape companions if the final model doesn't have companions 
                                if (!vastConfiguration.hasCompanionAd()) {
                                    creatives = warper.getCreatives();
                                    portrait = creatives.getBestCompanionAd(mWidthDP, 
                                            mHeightDP, MNGCompanionAd.CompanionOrientation.PORTRAIT, mContext);
                                    landscape = creatives.getBestCompanionAd(mWidthDP, 
                                            mHeightDP, MNGCompanionAd.CompanionOrientation.LANDSCAPE, mContext);
                                    vastConfiguration.setPortraitVastCompanionAd(portrait);
                                    vastConfiguration.setLandscapeVastCompanionAd(landscape);
                                } else {
                                    // Add warper click fallback trackers to final model (only the model has companions)
                                    portrait = vastConfiguration.getPortraitVastCompanionAd();
                                    landscape = vastConfiguration.getLandscapeVastCompanionAd();
                                    // Wrapper companions without resources carry only tracking, so
                                    // their click and creative-view trackers are added to both
                                    // chosen companions. This happens only when both orientations
                                    // have a companion.
                                    if (portrait != null && landscape != null) {
                                        for (MNGCompanionAd warperCompanion : warper.getCreatives().getCompanionAds()) {
                                            if (!warperCompanion.getCompanionResource().hasResources()) {
                                                portrait.addClickTrackers(warperCompanion.getClickTrackers());
                                                portrait.addCreativeViewTrackers(warperCompanion.getCreativeViewTrackers());
                                                landscape.addClickTrackers(warperCompanion.getClickTrackers());
                                                landscape.addCreativeViewTrackers(warperCompanion.getCreativeViewTrackers());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (vastConfiguration != null) {
                            return vastConfiguration;
                        }
                    }
                }
                // Reached only when no valid ad produced a configuration, so the value returned
                // here is null.
                return vastConfiguration;
            }
        } catch (Exception e) {
            // Any exception while parsing or building, not only malformed XML, is reported to the
            // trackers as VAST_PARSING_ERROR and turns into a null result.
            MNGDebugLog.e(TAG, "Error XML parsing " + e);
            MNGTrackingManager.getInstancer().makeVastTrackingHttpRequest(
                    errorTrackers, MNGErrorCode.VAST_PARSING_ERROR, null,
                    null);
            return null;

        }
    }
}
