/*
 * Holds one ad returned by the server and cleans it up as it is filled in. The content URL, click
 * URL, content and impression URL setters run text through MNGUtils.applayMacro with the current
 * ad id, click URL and publisher id. Refresh, close delay and duration are converted from seconds
 * to milliseconds, the background becomes a color int, and native text fields turn null into "".
 * The object crosses process or component boundaries as a Parcelable whose write and read orders
 * mirror each other. callAdImpressionUrl fires the impression URLs once and then empties the list.
 */
package com.soltebex.sdk;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.soltebex.sdk.appsfire.MNGAFConstants;
import com.soltebex.sdk.appsfire.MNGAFUtils;
import com.soltebex.sdk.util.MNGAdClickType;
import com.soltebex.sdk.util.MNGAdClosePosition;
import com.soltebex.sdk.util.MNGAdFormat;
import com.soltebex.sdk.util.MNGAdType;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;

public class MNGAdResponse implements Parcelable {

    private static final String TAG = MNGAdResponse.class.getSimpleName();

    // ================================================================================
    // Constants
    // ================================================================================
    
    public static final Parcelable.Creator<MNGAdResponse> CREATOR = new Parcelable.Creator<MNGAdResponse>() {

        @Override
        public MNGAdResponse createFromParcel(final Parcel in) {
            // Delegates to the Parcel constructor, which must read the fields back in exactly the
            // order writeToParcel wrote them.
            return new MNGAdResponse(in);
        }

        @Override
        public MNGAdResponse[] newArray(final int size) {
            return new MNGAdResponse[size];
        }
    };

    // ================================================================================
    // Members
    // ================================================================================

    private String mContentUrl = "";
    /**
     * Stays 0, a fully transparent color int, when no background is given or parsing fails.
     */
    private int mBackground = 0;
    private MNGAdFormat mFormat;
    private String mUrlClick;
    private MNGAdClickType mClicktype;
    /**
     * Milliseconds; see setRefresh.
     */
    private int mRefresh;
    private String mContent = "";
    private int mAdId;
    private int mAutoclose;
    private MNGAdType mType;
    private MNGVastConfiguration mVastConfig;
    /**
     * Null until setUrlImpressions or the Parcel constructor runs, and callAdImpressionUrl reads
     * its length, so it must be set before that call.
     */
    private String[] mUrlImpressions;
    /**
     * Defaults to TOPRIGHT, but a parcel carrying -1 sets it to null instead of this default.
     */
    private MNGAdClosePosition mClosePosition = MNGAdClosePosition.TOPRIGHT;
    /**
     * Milliseconds, like mDuration below; both stay 0 unless given a positive seconds value.
     */
    private int mCloseAppearanceDelay;
    private int mDuration;
    private boolean mMraid;
    private MNGRequestBuilder mMNGRequestBuilder;

    private String mTitle;
    private String mDescription;
    private String mCategory;
    private String mPrice;
    private String mCTAText;
    private String mIconURL;
    private String[] mScreenshotURLs;
    private int mRatingCount;
    private double mAverageUserRating;
    private String mPublisherId = "";
    private boolean mVast = false;
    private String[] mVideoURLs;
    private int autoplay;
    private boolean isVpaid = false;

    // ================================================================================
    // Constructors
    // ================================================================================

    public MNGAdResponse(final MNGRequestBuilder builder) {
    	// Only the builder is stored; every other field keeps its default until the setters or the
    	// Parcel constructor fill it.
    	mMNGRequestBuilder = builder;
    }
    
    public void callAdImpressionUrl(){
		// Locking on this makes concurrent calls of this method run one at a time, so the second
		// caller sees the emptied array and fires nothing twice.
		synchronized (this) {
			for (int i = 0; i < this.getUrlImpressions().length; i++) {
				String url = getUrlImpressions()[i];
				Log.d(TAG, "Ad impression was called " + url);
				MNGUtils.callHttpURLBackground(url);
			}

			//The URL impressions are to be used only once
			this.mUrlImpressions = new String[]{};
		}
    }

    /**
     * Constructs a  MNGAdResponse from the passed in Parcel.
     * @param src The Parcel which contains this object.
     */
    public MNGAdResponse(final Parcel src) {
        // Each read here pairs with the write at the same position in writeToParcel; a new field
        // must be added at the same place in both or every later field is misread.
        this.mContentUrl = src.readString();
        this.mBackground = src.readInt();
        
        int tmpMNGAdFormat = src.readInt();
        // -1 stands for null; any other value is an ordinal indexing values(), so ordinal 2 maps
        // to the third constant and reordering the enum changes what parcelled data means.
        this.mFormat = tmpMNGAdFormat == -1 ? null : MNGAdFormat.values()[tmpMNGAdFormat];
        
        int tmpMNGClickFormat = src.readInt();
        this.mClicktype = tmpMNGClickFormat == -1 ? null : MNGAdClickType.values()[tmpMNGClickFormat];
        
        this.mUrlClick = src.readString();
        this.mRefresh = src.readInt();
        this.mContent = src.readString();
        this.mAdId = src.readInt();
        this.mAutoclose = src.readInt();
        
        int tmpMNGAdType = src.readInt();
        this.mType = tmpMNGAdType == -1 ? null : MNGAdType.values()[tmpMNGAdType];
        
        this.mUrlImpressions = src.createStringArray();
        
        int tmpClosePosition = src.readInt();
        // A null position is written as -1 and read back as null, not as the TOPRIGHT default.
        this.mClosePosition = tmpClosePosition == -1 ? null : MNGAdClosePosition.values()[tmpClosePosition];;
        
        this.mCloseAppearanceDelay = src.readInt();
        this.mDuration = src.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false.
        this.mMraid = src.readByte() != 0;

        // Extra infos
        this.mMNGRequestBuilder = src.readParcelable(MNGRequestBuilder.class.getClassLoader());
        this.mTitle = src.readString();
        this.mDescription = src.readString();
        this.mCategory = src.readString();
        this.mPrice = src.readString();
        this.mCTAText = src.readString();
        this.mIconURL = src.readString();
        this.mScreenshotURLs = src.createStringArray();
        this.mVideoURLs = src.createStringArray();
        this.autoplay = src.readInt();
        this.mRatingCount = src.readInt();
        this.mAverageUserRating= src.readDouble();
        this.mPublisherId = src.readString();
        this.mVast = src.readByte() != 0;
        // The class loader lets readParcelable resolve the concrete Parcelable class that
        // writeToParcel recorded for the VAST configuration.
        this.mVastConfig= src.readParcelable(MNGRequestBuilder.class.getClassLoader());
        this.isVpaid = src.readByte() != 0;
    }

    // ================================================================================
    // Getters / Setters
    // ================================================================================

    public String getContentUrl() {
        return this.mContentUrl;
    }

    public void setContentUrl(final String contentUrl, final MNGRequestBuilder mMNGRequestBuilder) {
        // The parameter shadows the field of the same name, so macros use the builder passed in,
        // not the stored one. mAdId, mUrlClick and mPublisherId are read now, so set them first.
        this.mContentUrl = MNGUtils.applayMacro(contentUrl, mAdId,mUrlClick,mMNGRequestBuilder, mPublisherId);
    }

    public int getBackground() {
        return this.mBackground;
    }

    /**
     * Null or blank input leaves the previous color untouched.
     */
    public void setBackground(final String background) {
        if(background != null && !background.trim().isEmpty()){
        	// "FF0000" becomes "#FF0000" and parses to 0xFFFF0000; "red" becomes "#red", fails to
        	// parse, and resets the color to 0.
        	String colorCode = background.startsWith("#")? background: "#"+background;
            try {
                this.mBackground = Color.parseColor(colorCode);
            } catch (IllegalArgumentException e) {
                MNGDebugLog.e(TAG, "IllegalArgumentException parsin color " + e.toString());
                this.mBackground = 0;
            }
        }
    }

    public MNGAdFormat getFormat() {
        return this.mFormat;
    }

    public void setFormat(final MNGAdFormat format) {
        this.mFormat = format;
    }

    public MNGAdClickType getClicktype() {
        return this.mClicktype;
    }

    public void setClicktype(final MNGAdClickType clicktype) {
        this.mClicktype = clicktype;
    }

    public String getUrlClick() {
        return this.mUrlClick;
    }

    public void setUrlClick(final String urlClick, final MNGRequestBuilder mMNGRequestBuilder) {
        // Macro expansion receives the previous click URL (null on the first call) and the result
        // then replaces it.
        this.mUrlClick = MNGUtils.applayMacro(urlClick, mAdId,this.mUrlClick,mMNGRequestBuilder, mPublisherId);
    }

    public int getRefresh() {
        return this.mRefresh;
    }

    public void setRefresh(final int refresh) {
        // Seconds to milliseconds, so 30 becomes 30000. Unlike the duration setters, zero and
        // negative values are stored too, and values above 2147483 seconds overflow int.
        this.mRefresh = refresh * 1000;
    }

    public String getContent() {
        return this.mContent;
    }

    public void setContent(final String content, final MNGRequestBuilder mMNGRequestBuilder) {
        // Expands macros with the current click URL, so setUrlClick must come first for that value
        // to appear in the content.
        this.mContent = MNGUtils.applayMacro(content, mAdId,this.mUrlClick,mMNGRequestBuilder, mPublisherId);
    }

    public int getAdId() {
        return this.mAdId;
    }

    public void setAdId(final int adId) {
        this.mAdId = adId;
    }

    public int getAutoclose() {
        return this.mAutoclose;
    }

    public void setAutoclose(final int autoclose) {
        this.mAutoclose = autoclose;
    }

    public MNGAdType getType() {
        return this.mType;
    }

    public void setType(final MNGAdType type) {
        this.mType = type;
    }

    public MNGRequestBuilder getRequestBuilder() {
        return this.mMNGRequestBuilder;
    }

    public MNGVastConfiguration getVastConfiguration() {
		return this.mVastConfig;
	}

	public void setVastMediaData(final MNGVastConfiguration mVastConfig) {
		this.mVastConfig = mVastConfig;
	}

    public String[] getUrlImpressions() {
        return this.mUrlImpressions;
    }

    /**
     * Null JSON gives an empty array; otherwise each entry is read with an empty-string fallback
     * and macro-expanded like the content.
     */
    public void setUrlImpressions(final JSONArray jsonArray, final MNGRequestBuilder mMNGRequestBuilder) {
    	if(jsonArray == null){
    		this.mUrlImpressions = new String[]{};
    	}else{
    		this.mUrlImpressions = new String[jsonArray.length()];
    		for (int i = 0; i < jsonArray.length(); i++) {
    			this.mUrlImpressions[i] = MNGUtils.applayMacro(jsonArray.optString(i,""),mAdId,this.mUrlClick, mMNGRequestBuilder,mPublisherId);
    		}
    	}
    }

    public MNGAdClosePosition getClosePosition() {
        return this.mClosePosition;
    }

    public void setClosePosition(final MNGAdClosePosition position) {
        this.mClosePosition = position;
    }

    public int getCloseAppearanceDelay() {
        return this.mCloseAppearanceDelay;
    }

    public void setCloseAppearanceDelay(final int delay) {
        // Non-positive delays keep the previous value (0 by default); 5 becomes 5000 ms.
        if (delay > 0) {
            this.mCloseAppearanceDelay = delay * 1000;
        }
    }

    public int getDuration() {
        return this.mDuration;
    }

    public void setDuration(final int duration) {
        // Same rule as the close delay: 12 becomes 12000 ms, and 0 or less is ignored.
        if (duration > 0) {
            this.mDuration = duration * 1000;
        }
    }

    public boolean isMraid() {
        return this.mMraid;
    }

    public void setMraid(final boolean mMraid) {
        this.mMraid = mMraid;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(final String mTitle) {
       // The native text setters replace null with "", but a field whose setter never ran stays
       // null.
       this.mTitle = mTitle != null ? mTitle : "";
    }

    public String getCategory() {
        return this.mCategory;
    }

    public void setCategory(final String mCategory) {
        this.mCategory = mCategory != null ? mCategory : "";
    }

    public String getDescription() {
        return this.mDescription;
    }

    public void setDescription(final String mDescription) {
        this.mDescription = mDescription != null ? mDescription : "";
    }

    public String getPrice() {
        return this.mPrice;
    }

    public void setPrice(final String mPrice) {
        this.mPrice = mPrice != null ? mPrice : "";
    }

    public String getCTAText() {
        return this.mCTAText;
    }

    /**
     * Only null gets a default; an empty string is kept as given.
     */
    public void setCTAText(String CTAText) {
        if(CTAText == null) {
            String language = Locale.getDefault().getLanguage();

            // Looks up the device language code, such as "fr", in MNGAFUtils.mMNGLang and uses the
            // first text in its list; if there is no map or entry, it falls back to
            // MNGAFConstants.DOWNLOAD_DEFAULT.
            if(MNGAFUtils.mMNGLang != null && MNGAFUtils.mMNGLang.get(language) != null) {
                CTAText = MNGAFUtils.mMNGLang.get(language).get(0);
            } else {
                CTAText = MNGAFConstants.DOWNLOAD_DEFAULT;
            }
        }
        this.mCTAText = CTAText;
    }

    public String getIconURL() {
        return this.mIconURL;
    }

    public void setIconURL(final String mIconURL) {
        this.mIconURL = mIconURL != null ? mIconURL : "";
    }

    public String[] getScreenshotURLs() {
        return this.mScreenshotURLs;
    }

    /**
     * Unlike impression URLs, screenshot URLs are copied without macro expansion; null gives an
     * empty array.
     */
    public void setScreenshotURLs(final JSONArray mScreenshotURLs) {
        if (mScreenshotURLs != null) {
            this.mScreenshotURLs = new String[mScreenshotURLs.length()];
            for (int i = 0; i < mScreenshotURLs.length(); i++) {
                this.mScreenshotURLs[i] = mScreenshotURLs.optString(i, "");
            }
        } else {
            this.mScreenshotURLs = new String[] {};
        }
    }

    public String[] getVideoURLs() {
        return this.mVideoURLs;
    }

    public void setVideoURLs(final JSONArray videoURLs) {
        if ( videoURLs != null) {
            this.mVideoURLs = new String[videoURLs.length()];
            for (int i = 0; i < videoURLs.length(); i++) {
                this.mVideoURLs[i] = videoURLs.optString(i, "");
            }
        } else {
            this.mVideoURLs = new String[] {};
        }
    }

    /**
     * True when at least one video URL entry exists, even an empty string; unset or empty arrays
     * give false.
     */
    public boolean isVideoAd() {
        if(this.mVideoURLs == null || this.mVideoURLs.length == 0)
            return false;
        else
            return true;
    }

    public int getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public int getUserRatingCount() {
        return this.mRatingCount;
    }

    public void setUserRatingCount(final int mRatingCount) {
        this.mRatingCount = mRatingCount;
    }

    public double getAverageUserRating() {
        return this.mAverageUserRating;
    }

    public void setAverageUserRating(final double mAverageUserRating) {
        this.mAverageUserRating = mAverageUserRating;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(String mPublisherId) {
        this.mPublisherId = mPublisherId;
    }

    public boolean isVast() {
        return mVast;
    }

    public void setVast(boolean vast) {
        this.mVast = vast;
    }

    public Boolean getVpaid() {
        return isVpaid;
    }

    public void setVpaid(Boolean vpaid) {
        isVpaid = vpaid;
    }

    // ================================================================================
    // Parcelable overrides
    // ================================================================================

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
    /**
     * Enums are written as ordinals with -1 for null and booleans as single bytes; the order here
     * defines the format the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mContentUrl);
        dest.writeInt(this.mBackground);
        dest.writeInt(this.mFormat == null ? -1 : this.mFormat.ordinal());
        dest.writeInt(this.mClicktype == null ? -1 : this.mClicktype.ordinal());
        dest.writeString(this.mUrlClick);
        dest.writeInt(this.mRefresh);
        dest.writeString(this.mContent);
        dest.writeInt(this.mAdId);
        dest.writeInt(this.mAutoclose);
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeStringArray(this.mUrlImpressions);
        dest.writeInt( this.mClosePosition == null ? -1 : this.mClosePosition.ordinal() );
        dest.writeInt(this.mCloseAppearanceDelay);
        dest.writeInt(this.mDuration);
        dest.writeByte((byte) (this.mMraid ? 1 : 0));

        // Extra infos
        dest.writeParcelable(this.mMNGRequestBuilder, flags);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mCategory);
        dest.writeString(this.mPrice);
        dest.writeString(this.mCTAText);
        dest.writeString(this.mIconURL);
        dest.writeStringArray(this.mScreenshotURLs);
        dest.writeStringArray(this.mVideoURLs);
        dest.writeInt(this.autoplay);
        dest.writeInt(this.mRatingCount);
        dest.writeDouble(this.mAverageUserRating);
        dest.writeString(this.mPublisherId);
        dest.writeByte((byte) (this.mVast ? 1 : 0));
        // writeParcelable records a null marker for a missing configuration, which readParcelable
        // turns back into null.
        dest.writeParcelable(this.mVastConfig, flags);
        dest.writeByte((byte) (this.isVpaid ? 1 : 0));
    }

    /**
     * Covers most fields but leaves out mDescription, mPublisherId, mVast, mVastConfig, isVpaid,
     * autoplay and the request builder; Arrays.toString prints null arrays as "null".
     */
    @Override
    public String toString() {
        return "MNGAdResponse [mContentUrl=" + this.mContentUrl + ", mBackground=" + this.mBackground + ", mFormat=" + this.mFormat + ", mClicktype="
                + this.mClicktype + ", mUrlClick=" + this.mUrlClick + ", mRefresh=" + this.mRefresh + ", mContent=" + this.mContent + ", mAdId=" + this.mAdId
                + ", mAutoclose=" + this.mAutoclose + ", mType=" + this.mType + ", mUrlImpressions=" + Arrays.toString(this.mUrlImpressions) + ", mClosePosition="
                + this.mClosePosition + ", mCloseAppearanceDelay=" + this.mCloseAppearanceDelay + ", mDuration=" + this.mDuration + ", mMraid="
                + this.mMraid + ", mTitle=" + mTitle + ", mCategory= " + mCategory + ", mPrice= " + mPrice +
                ", mCTAText= " + mCTAText + ", mIconURL=" + mIconURL + ", mScreenshotURLs= " + Arrays.toString(mScreenshotURLs) +
                ", mRatingCount=" + mRatingCount + ", mAverageUserRating=" + mAverageUserRating
                + ", mVideoURLs= " + Arrays.toString(mVideoURLs) + "]";
    }

}
