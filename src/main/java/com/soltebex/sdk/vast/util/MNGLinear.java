/*
 * Turns one VAST Linear element into ready-to-use data: tracking URLs grouped by event, progress
 * trackers at fixed offsets and fractions, click URLs, media files, the duration and the skip
 * offset. Everything is parsed once in the constructor, and the getters then return the stored
 * lists and values. Each tracker list is built by looking up Tracking children with a given event
 * attribute under the first TrackingEvents child. Progress entries are split by the form of their
 * offset attribute: absolute offsets go to mAbsoluteTrackers, percentage offsets go to
 * mFractionalTrackers, and both lists are sorted.
 */
package com.soltebex.sdk.vast.util;

import android.content.Context;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class MNGLinear extends MNGNode {
    private static final String TAG = MNGLinear.class.getSimpleName();

    private List<MNGTracker> mStartTrackers;
    private List<MNGTracker> mFirstQuartileTrackers;
    private List<MNGTracker> mMidllePointTrackers;
    private List<MNGTracker> mThirdQuartileTrackers;
    private List<MNGTracker> mCompleteTrackers;
    private List<MNGTracker> mResumeTracker;
    private List<MNGTracker> mPauseTrackers;
    private List<MNGTracker> mSkipTrackers;
    private List<MNGTracker> mCloseTrackers;
    /**
     * Holds start trackers at 2000, creativeView trackers at 0 and absolute progress offsets,
     * sorted by MNGAbsoluteProgress's own ordering.
     */
    private List<MNGAbsoluteProgress> mAbsoluteTrackers;
    /**
     * Holds quartile and midpoint trackers at fixed fractions, plus percentage progress trackers,
     * sorted by MNGFractionalProgress's own ordering.
     */
    private List<MNGFractionalProgress> mFractionalTrackers;


    private List<MNGTracker> mClickTrackers;
    private List<MNGMediaFile> mMediaFiles;
    /**
     * Stays null when the attribute is absent or cannot be parsed, or when it is a percentage and
     * no duration is known; otherwise it never exceeds mDuration.
     */
    private Integer mSkipoffset;
    private Integer mDuration;
    private String mClickThroughUrl;

    /**
     * Duration must be parsed before the skip offset, because the skip offset is clamped to
     * mDuration and percentage skip offsets are computed from it. Pause and resume trackers are
     * created as repeatable, while complete and skip trackers use the single-argument overload,
     * which marks them non-repeatable.
     */
    public MNGLinear(Node linearNode) {
        super(linearNode);

        initilizeAbsoluteTrackers();
        initilizeFractionalTrackers();

        initilizeCloseTrackers();
        initilizeClickTrackers();
        initilizeMediaFiles();

        initilizeClickThrought();
        initilizeDuration();
        initilizeSdkipOffset();

        mPauseTrackers = getVideoTrackers("pause", true);
        mResumeTracker = getVideoTrackers("resume", true);
        mCompleteTrackers = getVideoTrackers("complete");
        mSkipTrackers = getVideoTrackers("skip");
    }

    /**
     * Wraps each URL for the event in a plain MNGTracker built with the one-argument constructor,
     * so the tracker is not repeatable.
     */
    private List<MNGTracker> getVideoFractionTrackers(String event) {
        List<String> urls = getVideoTrackersByAttribute(event);
        List<MNGTracker> trackers = new ArrayList<>();

        for (String url : urls) {
            trackers.add(new MNGTracker(url));
        }

        return trackers;
    }

    /**
     * Tags every URL for the event with the same fraction. For example, each firstQuartile URL
     * becomes an MNGFractionalProgress at 0.25.
     */
    private List<MNGFractionalProgress> getVideoFractionTrackers(String event, float fraction) {
        List<String> urls = getVideoTrackersByAttribute(event);
        List<MNGFractionalProgress> trackers = new ArrayList<>();

        for (String url : urls) {
            trackers.add(new MNGFractionalProgress(url, fraction));
        }

        return trackers;
    }

    /**
     * Retrieve a list of {@link MNGTracker}s
     *
     * @param event value of the Tracking node's event attribute
     */
    private List<MNGTracker> getVideoTrackers(String event) {
        return getVideoTrackers(event, false);
    }

    /**
     * Retrieve a list of {@link MNGTracker}s
     *
     * @param event value of the Tracking node's event attribute
     * @param repeatable whether the created trackers are repeatable
     */
    private List<MNGTracker> getVideoTrackers(String event, boolean repeatable) {
        List<String> urls = getVideoTrackersByAttribute(event);
        List<MNGTracker> trackers = new ArrayList<>();

        for (String url : urls) {
            trackers.add(new MNGTracker(url, repeatable));
        }

        return trackers;
    }

    /**
     * Returns an empty list, never null, when there is no TrackingEvents child. Tracking nodes
     * with a null value are skipped, and only the first TrackingEvents child is searched.
     */
    private List<String> getVideoTrackersByAttribute(String event) {
        List<String> urls = new ArrayList<>();

        Node tracking = getFirstMatchingChildNode(mNode, "TrackingEvents");

        if (tracking == null) {
            return urls;
        }

        for (Node trackingEvent : getMatchingChildNodes(tracking, "Tracking", "event", Collections.singletonList(event))) {
            String url = getNodeValue(trackingEvent);

            if (url != null){
                urls.add(url);
            }
        }

        return urls;
    }

    /**
     * Leaves mDuration null when the Duration node or its text is missing, when the parser returns
     * null, or when it throws NumberFormatException.
     */
    private void initilizeDuration() {
        Node duration = getFirstMatchingChildNode(mNode, "Duration");

        String durationStr = getNodeValue(duration);

        if (durationStr == null) {
            return;
        }

        try {
            Integer durationMillis = MNGUtils.parseAbsoluteOffset(durationStr);

            if (durationMillis != null) {
                mDuration = durationMillis;
            }
        } catch (NumberFormatException e) {
            // Cant parse duration, so give up
            MNGDebugLog.d(TAG, "Failed to parse skipoffset " + durationStr);
        }
    }

    /**
     * Stores null when either the VideoClicks node or its ClickThrough child yields no value.
     */
    private void initilizeClickThrought() {
        Node videoClicks = getFirstMatchingChildNode(mNode, "VideoClicks");

        Node clickThrough = getFirstMatchingChildNode(videoClicks, "ClickThrough");

        mClickThroughUrl = getNodeValue(clickThrough);
    }

    /**
     * Collects every ClickTracking URL under the first VideoClicks node, skipping null values. The
     * list is empty but not null when VideoClicks is absent.
     */
    private void initilizeClickTrackers() {
        mClickTrackers = new ArrayList<>();

        Node videoClicks = getFirstMatchingChildNode(mNode, "VideoClicks");

        if (videoClicks != null) {
            for (Node clickTracking : getMatchingChildNodes(videoClicks, "ClickTracking")) {
                String url = getNodeValue(clickTracking);

                if (url != null) {
                    mClickTrackers.add(new MNGTracker(url));
                }
            }
        }
    }

    /**
     * Merges the close and closeLinear events into a single list, with close URLs first. None of
     * them are repeatable.
     */
    private void initilizeCloseTrackers() {
        mCloseTrackers = getVideoTrackers("close");
        mCloseTrackers.addAll(getVideoTrackers("closeLinear"));
    }

    private void initilizeFractionalTrackers() {

        mFractionalTrackers = new ArrayList<>();

        mFirstQuartileTrackers = new ArrayList<>();
        mThirdQuartileTrackers = new ArrayList<>();
        mMidllePointTrackers = new ArrayList<>();
        mStartTrackers = new ArrayList<>();


        // The per-event lists created here keep quartile and start URLs as plain trackers,
        // separate from the fraction-tagged copies added to mFractionalTrackers below.
        mFirstQuartileTrackers.addAll(getVideoFractionTrackers("firstQuartile"));
        mMidllePointTrackers.addAll(getVideoFractionTrackers("midpoint"));
        mThirdQuartileTrackers.addAll(getVideoFractionTrackers("thirdQuartile"));
        mStartTrackers.addAll(getVideoFractionTrackers("start"));


        mFractionalTrackers.addAll(getVideoFractionTrackers("firstQuartile", 0.25f));
        mFractionalTrackers.addAll(getVideoFractionTrackers("midpoint", 0.5f));
        mFractionalTrackers.addAll(getVideoFractionTrackers("thirdQuartile", 0.75f));

        // Extract fractional percentage trackers URLs
        Node tracking = getFirstMatchingChildNode(mNode, "TrackingEvents");
        if (tracking != null) {
            // Takes only progress entries whose trimmed offset passes isPercentageTracker. For
            // example, an offset of "12.5%" becomes 12.5 / 100 = 0.125. An unparsable number is
            // logged and that entry is dropped.
            for (Node trackingProgress : getMatchingChildNodes(tracking, "Tracking", "event", Collections.singletonList("progress"))) {
                String offset = getAttributeValue(trackingProgress, "offset");

                if (offset != null){
                    offset = offset.trim();

                    if (MNGUtils.isPercentageTracker(offset)) {
                        String url = getNodeValue(trackingProgress);

                        try {
                            float fraction = Float.parseFloat(offset.replace("%", "")) / 100;
                            mFractionalTrackers.add(new MNGFractionalProgress( url, fraction));
                        } catch (NumberFormatException e) {

                            MNGDebugLog.d(TAG, "Failed to parse VAST progress tracker " +e.toString());

                        }
                    }
                }
            }
        }

        // Sorting happens after all entries are added, so the fixed quartile fractions end up
        // interleaved with the percentage progress entries.
        Collections.sort(mFractionalTrackers);
    }

    /**
     * Start URLs are placed at 2000 and creativeView URLs at 0, so after sorting the creativeView
     * entries come before start.
     */
    private void initilizeAbsoluteTrackers() {
        mAbsoluteTrackers = new ArrayList<>();

        for (String url : getVideoTrackersByAttribute("start")) {
            mAbsoluteTrackers.add(new MNGAbsoluteProgress(url, 2000));
        }

        Node tracking = getFirstMatchingChildNode(mNode, "TrackingEvents");
        if (tracking != null) {
            for (Node trackingProgress : getMatchingChildNodes(tracking, "Tracking", "event", Collections.singletonList("progress"))) {
                String offset = getAttributeValue(trackingProgress, "offset");

                if (offset != null) {
                    offset = offset.trim();

                    // Only offsets that pass isAbsoluteTracker are used here; percentage offsets
                    // are handled in initilizeFractionalTrackers. If the parser returns null the
                    // entry is skipped, and if it throws the entry is dropped and a message is
                    // logged.
                    if (MNGUtils.isAbsoluteTracker(offset)) {
                        String url = getNodeValue(trackingProgress);

                        try {
                            Integer ms = MNGUtils.parseAbsoluteOffset(offset);

                            if (ms != null) {
                                mAbsoluteTrackers.add(new MNGAbsoluteProgress(url, ms));
                            }
                        } catch (NumberFormatException e) {

                            MNGDebugLog.d(TAG, "Failed to parse VAST progress tracker");

                        }
                    }
                }
            }

            for (Node creativeView : getMatchingChildNodes(tracking, "Tracking", "event", Collections.singletonList("creativeView"))) {
                String url = getNodeValue(creativeView);

                mAbsoluteTrackers.add(new MNGAbsoluteProgress(url, 0));
            }
        }

        // Sorting mixes the fixed 0 and 2000 entries with the parsed progress offsets into one
        // ordered list.
        Collections.sort(mAbsoluteTrackers);
    }

    private void initilizeMediaFiles() {
        mMediaFiles = new ArrayList<>();

        Node mediaFiles = getFirstMatchingChildNode(mNode, "MediaFiles");

        if (mediaFiles != null) {
            for (Node mediaFile : getMatchingChildNodes(mediaFiles, "MediaFile")) {
                mMediaFiles.add(new MNGMediaFile(mediaFile));
            }
        }
    }

    /**
     * An absolute offset larger than the duration is clamped to it. For example, an offset parsed
     * to 40000 with mDuration 30000 gives 30000. A percentage needs a duration: "25%" with
     * mDuration 30000 gives round(0.25 * 30000) = 7500. Any NumberFormatException leaves
     * mSkipoffset null.
     */
    private void initilizeSdkipOffset() {
        String skipOffset = getAttributeValue(mNode, "skipoffset");

        if (skipOffset == null) {
            return;
        }

        try {
            if (MNGUtils.isAbsoluteTracker(skipOffset)) {
                Integer skipOffsetMillis = MNGUtils.parseAbsoluteOffset(skipOffset);
                if (skipOffsetMillis != null) {

                    // With no known duration, an absolute offset is kept unclamped.
                    if (mDuration != null && mDuration < skipOffsetMillis) {
                        mSkipoffset = mDuration;
                    } else {
                        mSkipoffset = skipOffsetMillis;
                    }

                }
            } else if (MNGUtils.isPercentageTracker(skipOffset)) {
                if (mDuration == null) {
                    return;
                }
                int skipOffsetMillis = Math.round(Float.parseFloat(skipOffset.replace("%", "")) / 100 * mDuration);

                if (mDuration < skipOffsetMillis) {
                    mSkipoffset = mDuration;
                } else {
                    mSkipoffset = skipOffsetMillis;
                }
            }
        } catch (NumberFormatException e) {
            // Cant parse skipoffset, so give up
            MNGDebugLog.d(TAG, "Failed to parse skipoffset " + skipOffset);
        }
    }

    public List<MNGAbsoluteProgress> getAbsoluteTrackers() {
        return mAbsoluteTrackers;
    }

    /**
     * Gets the displayable media file whose aspect ratio best matches the parent ad slot.
     *
     * @param adWidth   parent ad slot width.
     * @param adHeight  parent ad slot height.
     * @param context Android Context object. Not used.
     * @return the best of available media files, or null if none is suitable.
     */
    public MNGMediaFile getBestMediaFile(int adWidth, int adHeight, Context context) {
        // Skips files that fail isSuitableForDisplay, which guarantees positive width and height
        // before the division below. Returns null when no file passes.
        MNGMediaFile bestFile = null;

        double targetRatio = adWidth / (double) adHeight;
        double bestScore = Double.POSITIVE_INFINITY;

        for (MNGMediaFile mediaFile : this.getMediaFiles()) {

            if (mediaFile.isSuitableForDisplay()) {

                Integer width = mediaFile.getWidth();
                Integer height = mediaFile.getHeight();

                //Make sure the numerator is the bigger number
                double mediaFileRatio = width / (double) height;

                double maxFun = Math.max(targetRatio, mediaFileRatio);
                double minFun = Math.min(targetRatio, mediaFileRatio);
                // The larger ratio is divided by the smaller one, so the score is 1.0 for an exact
                // match and grows as the shapes diverge. For a 320x480 slot (0.667), a 360x640
                // file (0.5625) scores 1.185 and a 640x360 file (1.778) scores 2.667, so the
                // 360x640 file wins.
                double score = maxFun / minFun;

                // The comparison is strict, so among files with equal scores the first one listed
                // is kept.
                if (score < bestScore) {
                    bestScore = score;
                    bestFile = mediaFile;
                }
            }
        }

        return bestFile;

    }

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    public List<MNGTracker> getClickTrackers() {
        return mClickTrackers;
    }

    public List<MNGTracker> getCloseTrackers() {
        return mCloseTrackers;
    }

    public List<MNGTracker> getCompleteTrackers() {
        return mCompleteTrackers;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public List<MNGTracker> getFirstQuartileTrackers() {
        return mFirstQuartileTrackers;
    }

    public List<MNGFractionalProgress> getFractionalTrackers() {
        return mFractionalTrackers;
    }


    public List<MNGMediaFile> getMediaFiles() {
        return mMediaFiles;
    }

    public List<MNGTracker> getMidllePointTrackers() {
        return mMidllePointTrackers;
    }

    public List<MNGTracker> getPauseTrackers() {
        return mPauseTrackers;
    }

    public List<MNGTracker> getResumeTracker() {
        return mResumeTracker;
    }

    public List<MNGTracker> getSkipTrackers() {
        return mSkipTrackers;
    }

    public Integer getSkipoffset() {
        return mSkipoffset;
    }

    public List<MNGTracker> getStartTrackers() {
        return mStartTrackers;
    }

    public List<MNGTracker> getThirdQuartileTrackers() {
        return mThirdQuartileTrackers;
    }
}
