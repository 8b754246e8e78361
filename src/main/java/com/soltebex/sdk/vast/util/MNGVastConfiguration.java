package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.vast.MNGTrackingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link MNGVastConfiguration}: a bag of parameters that contains the parsed trackers, the media to use
 * and companion Ads.
 */
public class MNGVastConfiguration implements
		Parcelable {

	public static final Parcelable.Creator<MNGVastConfiguration> CREATOR = new Parcelable.Creator<MNGVastConfiguration>() {
				@Override
				public MNGVastConfiguration createFromParcel(Parcel source) {
					return new MNGVastConfiguration(source);
				}

				@Override
				public MNGVastConfiguration[] newArray(int size) {
					return new MNGVastConfiguration[size];
				}
			};

	private final List<MNGTracker> mErrorTrackers;
	private final List<MNGTracker> mClickTrackers;
	private final List<MNGTracker> mSkipTrackers;
	private final List<MNGTracker> mCloseTrackers;
	private final List<MNGTracker> mCompleteTrackers;
	private final List<MNGTracker> mResumeTrackers;
	private final List<MNGTracker> mPauseTrackers;
	private final List<MNGTracker> mImpressionTracker;
	private final List<MNGTracker> mStartTrackers;
	private final List<MNGAbsoluteProgress> mAbsoluteProgressTracker;
	private final List<MNGFractionalProgress> mFractionTrackers;
	private final List<MNGTracker> mThirdQuartileTrackers;
	private final List<MNGTracker> mMidllePointTrackers;
	private final List<MNGTracker> mFirstQuartileTrackers;
	/** The mProgress. */
	private int mProgress;
	/** The skip offset. */
	private Integer mSkipOffset;
	/** The duration. */
	private Integer mDuration;
	/** The click through url. */
	private String mClickThroughUrl;
	/** The media file. */
	private MNGMediaFile mMediaFile;
	/** The landscape vast companion ad. */
	private MNGCompanionAdConfiguration mLandscapeVastCompanionAd;
	/** The portrait vast companion ad. */
	private MNGCompanionAdConfiguration mPortraitVastCompanionAd;

	/**
	 * Instantiates a new MNG vast video configuration.
	 */
	public MNGVastConfiguration() {
		mErrorTrackers = new ArrayList<MNGTracker>();
		mClickTrackers = new ArrayList<MNGTracker>();
		mSkipTrackers = new ArrayList<MNGTracker>();
		mCloseTrackers = new ArrayList<MNGTracker>();
		mCompleteTrackers = new ArrayList<MNGTracker>();
		mResumeTrackers = new ArrayList<MNGTracker>();
		mPauseTrackers = new ArrayList<MNGTracker>();
		mImpressionTracker = new ArrayList<MNGTracker>();
		mStartTrackers = new ArrayList<MNGTracker>();
		mAbsoluteProgressTracker = new ArrayList<MNGAbsoluteProgress>();
		mFractionTrackers = new ArrayList<MNGFractionalProgress>();
		mThirdQuartileTrackers = new ArrayList<MNGTracker>();
		mFirstQuartileTrackers = new ArrayList<MNGTracker>();
		mMidllePointTrackers = new ArrayList<MNGTracker>();
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them. Any reorder or added
	 * field has to change both methods together.
	 */
	protected MNGVastConfiguration(Parcel in) {
		this.mErrorTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mClickTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mSkipTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mCloseTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mCompleteTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mResumeTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mPauseTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mImpressionTracker = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mAbsoluteProgressTracker = in.createTypedArrayList(MNGAbsoluteProgress.CREATOR);
		this.mFractionTrackers = in.createTypedArrayList(MNGFractionalProgress.CREATOR);
		this.mThirdQuartileTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mMidllePointTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mStartTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		this.mFirstQuartileTrackers = in.createTypedArrayList(MNGTracker.CREATOR);
		// readValue and writeValue keep a null Integer null, so "no skip offset" and "no duration"
		// survive the parcel.
		this.mSkipOffset = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mDuration = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mClickThroughUrl = in.readString();
		this.mMediaFile = in.readParcelable(MNGMediaFile.class.getClassLoader());
		this.mLandscapeVastCompanionAd = in.readParcelable(MNGCompanionAdConfiguration.class
                .getClassLoader());
		this.mPortraitVastCompanionAd = in.readParcelable(MNGCompanionAdConfiguration.class
                .getClassLoader());
		this.mProgress = in.readInt();
	}

    /**
     * Sends the progress trackers reached at the current progress that were not tracked yet.
     */
    public void checkTrackers() {
        // Without a duration the fractional position cannot be computed, so nothing is sent at
        // all.
        Integer duration = getDuration();
        if (duration == null) {
            return;
        }

        int mediaTime = getProgress();
        List<MNGTracker> trackers = new ArrayList<MNGTracker>();

        MNGAbsoluteProgress absoluteTracker = new MNGAbsoluteProgress("", mediaTime);
        for (MNGAbsoluteProgress progressTracker : getAbsoluteProgressTracker()) {
            // The early break relies on the list being sorted in ascending order, which
            // extractLinearTrackers guarantees. Every entry after the first one past the current
            // progress is also past it.
            if (progressTracker.compareTo(absoluteTracker) > 0) {
                break;
            }
            // Entries already tracked are left out. Only untracked entries at or before the
            // current progress are sent.
            if (!progressTracker.isTracked()) {
                trackers.add(progressTracker);
            }
        }

        // The float cast avoids integer division, which would give 0 until the very end. For
        // example, progress 15 with duration 60 gives 0.25, which reaches a 0.25 entry but not a
        // 0.5 one.
        MNGFractionalProgress fractionalTracker = new MNGFractionalProgress("", (float) mediaTime / duration);
        for (MNGFractionalProgress progressTracker : getFractionTrackers()) {
            if (progressTracker.compareTo(fractionalTracker) > 0) {
                break;
            }
            if (!progressTracker.isTracked()) {
                trackers.add(progressTracker);
            }
        }

        // mMediaFile must be set before this runs, since its media URL is read without a null
        // check. The list may be empty.
        MNGTrackingManager.getInstancer().makeVastTrackingHttpRequest(trackers, null, mediaTime, mMediaFile.getMediaUrl());
    }

    public void addErrorTrackers(List<MNGTracker> trackers) {
        // Trackers are appended, so duplicates are kept. A null list throws NullPointerException.
        mErrorTrackers.addAll(trackers);
    }

    public void addImpressionTrackers(List<MNGTracker> trackers) {
        mImpressionTracker.addAll(trackers);
    }

	/**
	 * Gets the skip offset.
	 *
	 * @return the skip offset
	 */
	public Integer getSkipOffset() {
		return mSkipOffset;
	}

	/**
	 * Gets the duration.
	 *
	 * @return the duration
	 */
	public Integer getDuration() {
		return mDuration;
	}

	/**
	 * Gets the click through url.
	 *
	 * @return the click through url
	 */
	public String getClickThroughUrl() {
		return mClickThroughUrl;
	}

	/**
	 * Gets the media file.
	 *
	 * @return the media file
	 */
	public MNGMediaFile getMediaFile() {
		return mMediaFile;
	}

	/**
	 * Checks if both the landscape and the portrait companion ads are set.
	 *
	 * @return true if both companion ads are set.
	 */
	public boolean hasCompanionAd() {
		// Both orientations are required; a single companion counts as none.
		return ((mLandscapeVastCompanionAd != null) && (mPortraitVastCompanionAd != null));
	}

	/**
	 * Gets the landscape vast companion ad.
	 *
	 * @return the landscape vast companion ad
	 */
	public MNGCompanionAdConfiguration getLandscapeVastCompanionAd() {
		return mLandscapeVastCompanionAd;
	}

	/**
	 * Gets the portrait vast companion ad.
	 *
	 * @return the portrait vast companion ad
	 */
	public MNGCompanionAdConfiguration getPortraitVastCompanionAd() {
		return mPortraitVastCompanionAd;
	}

	/**
	 * Adds the trackers of the given linear and takes its skip offset if none is set yet.
	 *
	 * @param linear the linear
	 */
	public void extractLinearTrackers(MNGLinear linear) {
		mClickTrackers.addAll(linear.getClickTrackers());
		mSkipTrackers.addAll(linear.getSkipTrackers());
		mCloseTrackers.addAll(linear.getCloseTrackers());
		mCompleteTrackers.addAll(linear.getCompleteTrackers());
		mResumeTrackers.addAll(linear.getResumeTracker());
		mPauseTrackers.addAll(linear.getPauseTrackers());

        mMidllePointTrackers.addAll(linear.getMidllePointTrackers());
        mFirstQuartileTrackers.addAll(linear.getFirstQuartileTrackers());
        mThirdQuartileTrackers.addAll(linear.getThirdQuartileTrackers());

		mAbsoluteProgressTracker.addAll(linear.getAbsoluteTrackers());
		mStartTrackers.addAll(linear.getStartTrackers());
        // Sorting after every merge keeps the list ascending for the early break in checkTrackers.
        Collections.sort(mAbsoluteProgressTracker);

		mFractionTrackers.addAll(linear.getFractionalTrackers());
        // Same ordering requirement as the absolute list, using the fractional compareTo.
        Collections.sort(mFractionTrackers);

		// The first non-null skip offset wins. Later linears never override it, and a linear
		// returning null leaves the slot open for the next one.
		if (mSkipOffset == null) {
			mSkipOffset = linear.getSkipoffset();
		}
	}

    /**
     * Linears are merged in list order, which decides whose skip offset is kept.
     */
    public void extractLinearTrackers(List<MNGLinear> linears) {
        for (MNGLinear linear : linears) {
            extractLinearTrackers(linear);
        }
    }

	/**
	 * Gets trackers that is triggered at any error occurring.
	 *
	 * @return trackers that is triggered at any error occurring
	 */
	public List<MNGTracker> getErrorTrackers() {
		// Returns the internal list itself. Changes made by callers show up here and in the
		// parcel.
		return mErrorTrackers;
	}

	/**
	 * Gets trackers that is triggered when the user clicks the video.
	 *
	 * @return trackers that is triggered when the user clicks the video
	 */
	public List<MNGTracker> getClickTrackers() {
		return mClickTrackers;
	}

	/**
	 * Gets trackers that is triggered when the video is skipped.
	 *
	 * @return trackers triggered when the video is skipped
	 */
	public List<MNGTracker> getSkipTrackers() {
		return mSkipTrackers;
	}

	/**
	 * return a list of trackers that are triggered when the the video player is closed.
	 *
	 * @return the list of close trackers.
	 */
	public List<MNGTracker> getCloseTrackers() {
		return mCloseTrackers;
	}

	/**
	 * Gets trackers that is triggered at the time when the video playback reaches its end.
	 *
	 * @return trackers triggered at the end of the video playback.
	 */
	public List<MNGTracker> getCompleteTrackers() {
		return mCompleteTrackers;
	}

	/**
	 * Gets trackers that is triggered at the time when the video playback is resumed.
	 *
	 * @return trackers triggered when the video playback is resumed.
	 */
	public List<MNGTracker> getResumeTrackers() {
		return mResumeTrackers;
	}

	/**
	 * Gets trackers that is triggered when the video player move from the video playback state to pause
	 * state, in contrast with the {@link #getResumeTrackers()}.
	 *
	 * @return trackers that is triggered when the video playback is paused.
	 */
	public List<MNGTracker> getPauseTrackers() {
		return mPauseTrackers;
	}

	/**
	 * Gets the impression trackers that is triggered when the Vast video playback is displayed.
	 *
	 * @return the impression trackers
	 */
	public List<MNGTracker> getImpressionTracker() {
		return mImpressionTracker;
	}

	/**
	 * Gets the absolute progress trackers.
	 *
	 * @return the absolute progress trackers
	 */
	public List<MNGAbsoluteProgress> getAbsoluteProgressTracker() {
		// Kept sorted only by extractLinearTrackers. Adding through this reference can break the
		// order checkTrackers needs.
		return mAbsoluteProgressTracker;
	}

	/**
	 * Gets the fractional progress trackers.
	 *
	 * @return the fractional progress trackers
	 */
	public List<MNGFractionalProgress> getFractionTrackers() {
		return mFractionTrackers;
	}

	/**
	 * Gets the third quartile trackers.
	 *
	 * @return the third quartile trackers
	 */
	public List<MNGTracker> getThirdQuartileTrackers() {
		return mThirdQuartileTrackers;
	}

	/**
	 * Sets the duration.
	 *
	 * @param duration the new duration
	 */
	public void setDuration(Integer duration) {
		mDuration = duration;
	}

	/**
	 * @param clickThorughUrl the click through url to set
	 */
	public void setClickThroughUrl(String clickThorughUrl) {
		mClickThroughUrl = clickThorughUrl;
	}

	/**
	 * @param landscapeVastCompanionAd the mLandscapeVastCompanionAd to set
	 */
	public void setLandscapeVastCompanionAd(MNGCompanionAdConfiguration landscapeVastCompanionAd) {
		mLandscapeVastCompanionAd = landscapeVastCompanionAd;
	}

	/**
	 * @param mediaFile the mMediaFile to set
	 */
	public void setMediaFile(MNGMediaFile mediaFile) {
		mMediaFile = mediaFile;
	}

	/**
	 * @param portraitVastCompanionAd the mPortraitVastCompanionAd to set
	 */
	public void setPortraitVastCompanionAd(MNGCompanionAdConfiguration portraitVastCompanionAd) {
		mPortraitVastCompanionAd = portraitVastCompanionAd;
	}

	/**
	 * @param skipOffset the mSkipOffset to set
	 */
	public void setSkipOffset(Integer skipOffset) {
		this.mSkipOffset = skipOffset;
	}

	/**
	 * Gets the midlle point trackers.
	 *
	 * @return the midlle point trackers
	 */
	public List<MNGTracker> getMidllePointTrackers() {
		return mMidllePointTrackers;
	}

	/**
	 * Gets the first quartile trackers.
	 *
	 * @return the first quartile trackers
	 */
	public List<MNGTracker> getFirstQuartileTrackers() {
		return mFirstQuartileTrackers;
	}

	/**
	 * Gets the start trackers.
	 *
	 * @return the start trackers
	 */
	public List<MNGTracker> getStartTrackers() {
		return mStartTrackers;
	}

	/**
	 * Gets the current playback progress.
	 */
	public int getProgress() {
		return mProgress;
	}

	/**
	 * checkTrackers reads this value, so set it before calling checkTrackers.
	 */
	public void setProgress(int progress) {
		this.mProgress = progress;
	}

	/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("\n MNGVastVideoConfiguration [mClickTrackers=");
		for (MNGTracker tracker : mClickTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n mSkipTrackers=");
		for (MNGTracker tracker : mSkipTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n mCloseTrackers=");
		for (MNGTracker tracker : mCloseTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mCompeletTrackers=");
		for (MNGTracker tracker : mCompleteTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mResumeTrackers=");
		for (MNGTracker tracker : mResumeTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mPauseTrackers=");
		for (MNGTracker tracker : mPauseTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mImpressionTracker=");
		for (MNGTracker tracker : mImpressionTracker) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mAbsoluteProgressTracker=");
		for (MNGTracker tracker : mAbsoluteProgressTracker) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mFractionTrackers=");
		for (MNGTracker tracker : mFractionTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mErrorTrackers=");
		for (MNGTracker tracker : mErrorTrackers) {
			builder.append(tracker.getTrackingUrl() + " ,  ");
		}

		builder.append("\n  mSkipOffset=");
		builder.append(mSkipOffset + " ,  ");

		builder.append("\n  mDuration=");
		builder.append(mDuration + " ,  ");

		builder.append("\n  mClickThroughUrl=");
		builder.append(mClickThroughUrl + " ,  ");

		builder.append("\n  mMediaFile=");
		builder.append(((mMediaFile == null) ? "null" : mMediaFile.toString() + " ,  "));

		builder.append("\n mLandscapeVastCompanionAd=");
		builder.append(((mLandscapeVastCompanionAd == null) ? "null"
				: (mLandscapeVastCompanionAd.toString() + " ,  ")));

		builder.append("\n mPortraitVastCompanionAd=");
		builder.append(((mPortraitVastCompanionAd == null) ? "null" : mPortraitVastCompanionAd.toString()
				+ " ,  "));

		builder.append("]");
		return builder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.mErrorTrackers);
		dest.writeTypedList(this.mClickTrackers);
		dest.writeTypedList(this.mSkipTrackers);
		dest.writeTypedList(this.mCloseTrackers);
		dest.writeTypedList(this.mCompleteTrackers);
		dest.writeTypedList(this.mResumeTrackers);
		dest.writeTypedList(this.mPauseTrackers);
		dest.writeTypedList(this.mImpressionTracker);
		dest.writeTypedList(this.mAbsoluteProgressTracker);
		dest.writeTypedList(this.mFractionTrackers);
		dest.writeTypedList(this.mThirdQuartileTrackers);
		dest.writeTypedList(this.mMidllePointTrackers);
		dest.writeTypedList(this.mStartTrackers);
		dest.writeTypedList(this.mFirstQuartileTrackers);
		dest.writeValue(this.mSkipOffset);
		dest.writeValue(this.mDuration);
		dest.writeString(this.mClickThroughUrl);
		dest.writeParcelable(this.mMediaFile, flags);
		dest.writeParcelable(this.mLandscapeVastCompanionAd, 0);
		dest.writeParcelable(this.mPortraitVastCompanionAd, 0);
		dest.writeInt(this.mProgress);
	}
}
