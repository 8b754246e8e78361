package com.soltebex.sdk;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.soltebex.sdk.util.MNGGender;
import com.soltebex.sdk.util.MNGUtils;

import java.util.Locale;

/**
 * Collects targeting and device data and turns it into the ad request URL. It is Parcelable so it
 * can travel in a Bundle or Intent.
 */
public class MNGRequestBuilder implements android.os.Parcelable 
{
	    /***
	     * creator used to rebuild instances from a parcel
	     */
	    public static final Parcelable.Creator<MNGRequestBuilder> CREATOR = new Parcelable.Creator<MNGRequestBuilder>() {

            /***
             * call constructor
             * @param pIn
             * @return
             */
			@Override
			public MNGRequestBuilder createFromParcel(Parcel pIn) {
				return new MNGRequestBuilder(pIn);
			}

            /***
             * call constructor
             * @param pSize
             * @return
             */
			@Override
			public MNGRequestBuilder[] newArray(int pSize) {
				return new MNGRequestBuilder[pSize];
			}
        };

	    /**
	     * Define request type for mobile platform we use now default value
	     */
	    private static final String REQUEST_TYPE_ANDROID = "android_app_json";
	    
	    /**
	     * Set the type of request
	     */
	    private String mRequestType;

	    /**
	     *For App, we put the advertising id in this parameter.
		This is the capacity to target a specifi users, the users have to enabled user ad tracking option
		on smartphone
	     */
	    private String mAdvertisingId;

	    //the query fragment
	    /**
	     *Your AdServer ID, used to track your publisher account
	     */
	    private String mPublisherId;

	    /**
	     * Age
	     */
	    private String mAge;

	    /**
	     * User Zip code
	     */
	    private String mZip;

	    /**
	     * specify user's longitude:
	     */
	    private double mLongitude = 0;//in case we got value it will not be 0

	    /**
	     * specify user's latitude:
	     */
	    private double mLatitude = 0; //in case we got value it will not be 0

	    /**
	     * specify user's gender:
	     */
	    private MNGGender mGender;

	    /**
	     * user agent
	     */
	    private String mUserAgent;

	    /**
	     * cookie sync data, key=value pairs separated by ';'
	     */
	    private String mSeen;

	    private String mVast;

	    /**
	     * Name of carrier network
	     */
	    private String mCarrierName;

	    /**
	     * package name of the application
	     */
	    private String mPackageName;

	    /**
	     * language of the application locale
	     */
	    private String mLocal;

	    /**
	     * Connextion: wifi/carier type/
	     */
	    private String mConnexion;

	    /**
	     * width view request asking ad banner sizes
	     */
	    private int mAdSizeWidth = -1;//default we not send this information

	    /**
	     * height view request asking ad banner sizes
	     */
	    private int mAdSizeHeight = -1;//default we not send this information

	    private Context mContext;

	    /**
	     * Keywords
	     */
		private String mKeyWord;

		// This boolean indicates if the MediaContainer value must be fetched/send to the server
		private Boolean isMediaContainer = false;

		/***
		 * Request builder constructor
		 * @param pContext Application context
		 * @param pPublisherId Your unique publisher ID
		 * @param pSeen cookie sync data
		 */
	    public MNGRequestBuilder(Context pContext, String pPublisherId, String pSeen)
	    {
	    	this.mContext = pContext;
	        this.mPublisherId = pPublisherId;
	        this.mSeen = pSeen;
	        mRequestType = REQUEST_TYPE_ANDROID;
	    }

	    /**
	     * The read order must match writeToParcel field for field. mContext, mRequestType,
	     * mKeyWord and isMediaContainer are not in the parcel, so a rebuilt instance has null
	     * context and request type, no keyword and isMediaContainer false.
	     */
	    protected MNGRequestBuilder(Parcel pParcel) {
	        mPublisherId = pParcel.readString();
	        mAge = pParcel.readString();
	        mZip = pParcel.readString();
	        mLongitude = pParcel.readDouble();
	        mLatitude = pParcel.readDouble();
	        final int tmpMGender = pParcel.readInt();
	        // -1 means no gender. Otherwise the value is an ordinal, so reordering MNGGender
	        // changes how stored parcels decode.
	        mGender = tmpMGender == -1 ? null : MNGGender.values()[tmpMGender];
	        mUserAgent = pParcel.readString();
	        mSeen = pParcel.readString();
	        mCarrierName = pParcel.readString();
	        mPackageName = pParcel.readString();
	        mLocal = pParcel.readString();
	        mConnexion = pParcel.readString();
	        mAdSizeWidth = pParcel.readInt();
	        mAdSizeHeight = pParcel.readInt();
	        mAdvertisingId = pParcel.readString();
	        mVast = pParcel.readString();
	    }
		/***
		 * fetch all info about device
		 */
		private void initialize() {
			// Needs a non-null context. This runs on every getUrl call and overwrites the device
			// fields each time.
			this.mAdvertisingId = MNGUtils.getAdvertisingId(mContext);
			TelephonyManager manager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
	        this.mCarrierName = manager.getNetworkOperatorName();
	        this.mUserAgent = MNGUtils.buildUserAgent();
	        this.mConnexion = MNGUtils.getConnectionType(this.mContext);
	        this.mPackageName = this.mContext.getPackageName();
	        this.mLocal = Locale.getDefault().getLanguage();
		}

	    /**
	     * 0
	     * @return
	     */
	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    /**
	     * request vast ads
	     */
	    public void enableVast() {
	    	// Nothing here clears the flag once it is set. While it is set, getUrl sends c_vast=1.
	    	mVast = "1";
	     }

		public int getAdSizeHeight() {
			return this.mAdSizeHeight;
		}

		public int getAdSizeWidth() {
			return this.mAdSizeWidth;
		}


		public String getAdvertisingId() {
			return this.mAdvertisingId;
		}

	    public String getAge() {
	        return mAge;
	    }

	    /**
	     * Carier operator name
	     * @return
	     */
		public String getCarrierName() {
			return this.mCarrierName;
		}

		public String getConnexion() {
			return this.mConnexion;
		}

		/**
		 * Application context application
		 * @return
		 */
		public Context getContext() {
		    return this.mContext;
	    }

	    public MNGGender getGender() {
	        return mGender;
	    }

	    /**
	     * Latitude
	     * @return
	     */
	    public double getLatitude() {
	        return mLatitude;
	    }

	    /**
	     * language of the locale
	     * @return
	     */
	    public String getLocal() {
	        return this.mLocal;
	    }

	    /**
	     * Longitude
	     * @return
	     */
	    public double getLongitude() {
	        return mLongitude;
	    }

	    /**
	     * Get Media Container
	     */
	    public Boolean getMediaContainer() {
	        return isMediaContainer;
	    }

		public String getPackageName() {
			return this.mPackageName;
		}

	    /**
	     * PublisherId
	     * @return
	     */
	    public String getPublisherId() {
	    	// A missing publisher id is sent as an empty "s" parameter.
	    	if (mPublisherId == null) {
	    		return "";
	    		}
	    	return this.mPublisherId;
	    }

	    /**
	     * Request Type
	     * @return
	     */
	    public String getRequestType () {
	        return mRequestType;
	    }

	    /***
	     * Generate full URL for Ad request
	     * @return request URL
	     */
	    public String getUrl() {
	        // Device info is refreshed before each build, and a device location found here is kept
	        // in the fields for later calls.
	        final String MOBILE_REQUEST = System.getProperty("mng.adserver", "https://mobile.adserver.example/");


	        final String PUBLISHER_ID = "s";
	        final String SDK_VERSION = "v";
	        final String TARGETING = "tgt";
	        final String MRAID = "c_mraid";

	        //initialisation library
	        initialize();

	        final Uri.Builder builder = Uri.parse(MOBILE_REQUEST).buildUpon();

	        builder.appendQueryParameter("rt", this.getRequestType());

	        builder.appendQueryParameter("u", mUserAgent);
	        builder.appendQueryParameter(PUBLISHER_ID, this.getPublisherId());
	        // The "v" parameter carries a fixed value. mSeen is sent separately as its own
	        // key=value parameters.
	        builder.appendQueryParameter(SDK_VERSION, "2.3.1");
	        builder.appendQueryParameter(MRAID,String.valueOf(1));
	        builder.appendQueryParameter("o[andadvid]", mAdvertisingId);

	        // The value is "0" when the user limits ad tracking, otherwise "1".
	        final String retargetingValue = MNGUtils.isLimitAdTrackingEnabled(mContext) ? "0" : "1";
	        builder.appendQueryParameter("accept_retargeting", retargetingValue);

	        builder.appendQueryParameter("connection_type", mConnexion);

	        // mSeen must not be null. "a=1;b=2" adds a=1 and b=2. "a=b=c" splits into three parts
	        // and is skipped. "a=" splits into one part and "=1" has an empty key, so both are
	        // skipped.
	        final String[] seenCookies = mSeen.split(";");
	        for(int i = 0; i < seenCookies.length; i ++) {
	        	String[] pair = seenCookies[i].split("=");
	        	if (pair.length == 2) {
	        		final String key = pair[0];
	        		final String value = pair[1];
	        		if (key != null && value != null && (!key.equals("") && !value.equals(""))) {
	        			builder.appendQueryParameter(key, value);
	        		}
	        	}
	        }


	        // add geo localisation info
	        if (mLongitude == 0 && mLatitude == 0) {
	        	// Zero in both coordinates means unset, and only then is the device location
	        	// looked up.
	        	Location lLocation = MNGUtils.getLocation(mContext);
	        	if (lLocation != null) {
	        		mLongitude = lLocation.getLongitude();
	        		mLatitude = lLocation.getLatitude();
	        	}
	        }
	        // Both coordinates must be non-zero, so a point exactly on the equator or the prime
	        // meridian is not sent.
	        if (mLongitude != 0 && mLatitude != 0) {
	            builder.appendQueryParameter("long", Double.toString(mLongitude));
	            builder.appendQueryParameter("lat", Double.toString(mLatitude));
	        }
	        // add age
	        if (mAge != null) {
	            builder.appendQueryParameter("age", mAge);
	        }

	        // add zip code
	        if (mZip != null) {
	            builder.appendQueryParameter("zip", mZip);
	        }

	        // add gender
	        if (mGender != null) {
	            builder.appendQueryParameter("gender", mGender.getGender());
	        }

	        // Size is sent only when both sides are positive. The -1 defaults and any zero or
	        // negative value leave out w and h.
	        if (this.mAdSizeWidth > 0 && this.mAdSizeHeight > 0) {
	            builder.appendQueryParameter("w", "" + this.mAdSizeWidth);
	            builder.appendQueryParameter("h", "" + this.mAdSizeHeight);
	        }

	        // check if fetch vast ad
	        if (mVast != null) {
	            builder.appendQueryParameter("c_vast", mVast);
	        }

	        // add other useful info
			builder.appendQueryParameter("carrier", mCarrierName);
			builder.appendQueryParameter("appName", MNGUtils.getApplicationName(mContext));
			builder.appendQueryParameter("bundleId", mPackageName);
			builder.appendQueryParameter("locale", mLocal);
			builder.appendQueryParameter("osVersion", android.os.Build.VERSION.RELEASE);
			if (mKeyWord != null) {
				builder.appendQueryParameter(TARGETING, mKeyWord);
			}


			// c_video is always present, as "1" or "0".
			if (isMediaContainer){
				builder.appendQueryParameter("c_video", "1");
			} else {
				builder.appendQueryParameter("c_video", "0");
			}

	        return builder.build().toString();
	    }

		public String getUserAgent() {
	        return mUserAgent;
	    }

		public String getVast() {
	        return mVast;
	    }

	    /**
	     * ZIP code
	     * @return
	     */
	    public String getZip() {
	        return mZip;
	    }

	    /**
	     * Key word
	     * @return
	     */
	    public String getmKeyWord() {
			return mKeyWord;
		}

	    /**
	     * Set requested ad size
	     * @param pWidth
	     * @param pHeight
	     */
	    public void setAdSize(int pWidth, int pHeight) {
			this.mAdSizeWidth = pWidth;
			this.mAdSizeHeight = pHeight;
		}

	    /**
	     * set age
	     * @param pAge
	     */
	    public void setAge(String pAge) {
	        this.mAge = pAge;
	    }

	    /**
	     * set gender
	     * @param pGender
	     */
	    public void setGender(MNGGender pGender) {
	        this.mGender = pGender;
	    }

	    /**
	     * set latitude
	     * @param pLatitude
	     */
	    public void setLatitude(double pLatitude) {
	        this.mLatitude = pLatitude;
	    }

	    /**
	     * set longitude
	     * @param pLongitude
	     */
	    public void setLongitude(double pLongitude) {
	        this.mLongitude = pLongitude;
	    }

	    /**
	     * Set the request to indicate Media Container support
	     * @param isMediaContainer
	     */
	    public void setMediaContainer(Boolean isMediaContainer){
			this.isMediaContainer = isMediaContainer;
		}

	    /**
	     * Set the type of your request
	     * @param pRequestType
	     */
	    public void setRequestType (String pRequestType) {
	        this.mRequestType = pRequestType;
	    }


	    /**
	     * set ZIP code
	     * @param pZip
	     */
	    public void setZip(String pZip) {
	        this.mZip = pZip;
	    }

	    /**
	     * set keywords
	     * @param pKeyWord
	     */
	    public void setmKeyWord(String pKeyWord) {
	    	this.mKeyWord = pKeyWord;
		}

	    /**
	     * put data in parcel
	     * @param pOut
	     * @param pFlag
	     */
	    @Override
	    public void writeToParcel(Parcel pOut, int pFlag) {
	        pOut.writeString(mPublisherId);
	        pOut.writeString(mAge);
	        pOut.writeString(mZip);
	        pOut.writeDouble(mLongitude);
	        pOut.writeDouble(mLatitude);
	        // -1 marks a null gender; otherwise the enum ordinal is written. Read back in the
	        // parcel constructor.
	        pOut.writeInt(mGender == null ? -1 : mGender.ordinal());
	        pOut.writeString(mUserAgent);
	        pOut.writeString(mSeen);
	        pOut.writeString(mCarrierName);
	        pOut.writeString(mPackageName);
	        pOut.writeString(mLocal);
	        pOut.writeString(mConnexion);
	        pOut.writeInt(mAdSizeWidth);
	        pOut.writeInt(mAdSizeHeight);
	        pOut.writeString(mAdvertisingId);
	        pOut.writeString(mVast);
	    }
}
