/*
 * An Android ad view that builds a banner or square layout from an MNGAdResponse and reports
 * clicks, display and impressions to an EventListener. The constructor copies the response's text,
 * loads the typeface and badge, and builds no views. The first provideAssets call stores the icon
 * and screenshot, or bundled fallbacks, and then builds one layout, chosen by mViewType at that
 * moment. The layout builders share counter for view ids and mHimonoType for size scaling.
 * Impressions come from onCheckForImpression, a Timer-driven visibility state machine, or from
 * reportImpression; finish recycles bitmaps and internalCleanup cancels any pending check.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MNGAFBaseSashimiView extends MNGBaseAdContainer {
	
	private final static String TAG = "MNGAFBaseSashimiView";
	
	/**
	 * Loaded once in the constructor and applied to the download button and to both text views.
	 */
	private Typeface mGauthamMedium;
	/**
	 * Read by the badge, button and text builders and by provideAssets, so it must be set before
	 * provideAssets for the square sizes and layout to take effect.
	 */
	private MNGAFViewType mViewType = MNGAFViewType.BANNER;
	/**
	 * Switched to EXTENDED in provideAssets on the banner path when the view is taller than 50 dp;
	 * EXTENDED multiplies sizes by ratio.
	 */
	private MNGAFHimonoType mHimonoType = MNGAFHimonoType.MINIMALE;
	private String mDownloadString, mLanguage;
	/**
	 * Used only to look up the cached blurred screenshot in provideAssets.
	 */
	private MNGAdPreferences mPrefs;
	private Button mDownloadBtn;
	private ImageView mIconImageView;
	/**
	 * Holds the download button color cached per ad id.
	 */
	private MNGAdPreferences mMNGAdPreferences;
	private BitmapDrawable mAdBadgeImage;
	private RelativeLayout mMediaContainer;
	/**
	 * Scale factor for EXTENDED layouts, e.g. a 72 px icon becomes (int)(72 * 1.8) = 129 px and 8
	 * sp button text becomes 14 sp.
	 */
	private float ratio = 1.8f;
	/**
	 * Set when provideAssets falls back to a bundled bitmap, so finish skips recycling that
	 * bitmap.
	 */
	private boolean isDefaultScreenShot = false, isDefaultIcon = false;
	// source of view ids used for relative positioning
	private int counter = 0;
	/**
	 * HSV of the icon's dominant color, computed only when no button color is stored for this ad.
	 */
	private float[] mIconDominantHSV;
	/**
	 * Set only on the banner path of provideAssets, either freshly blurred or read from the cache.
	 */
	Bitmap mBluredScreenShot;
	
	MNGAdResponse m_adResponse;
	Context m_context;
	Bitmap m_adIconBitmap;
	Bitmap m_adScreenshotBitmap;
	AFAdSDKSashimiAdType m_adType;
	/**
	 * Makes provideAssets run its body once, and lets setEventListener know the layout exists
	 * before it sends the displayed event.
	 */
	boolean m_bAssetsReceived;
	/**
	 * Keeps onSashimiDisplayed to one call per view.
	 */
	boolean m_bDisplayNotified;
	/**
	 * The constructor overwrites these four with the response values, which may be null; the text
	 * getters turn null into "".
	 */
	String m_strAdAppName = "";
	String m_strAdAppCategory = "";
	String m_strAdAppDescription = "";
	String m_strAdAppPrice = "";
	long m_nAdAppId;
	long m_nCampaignId;

	EventListener m_eventListener;

	/**
	 * At most one pending check: each pass of onCheckForImpression cancels it before scheduling a
	 * new one.
	 */
	Timer m_impressionCheckTimer = null;
	/**
	 * 0 means not yet seen, 1 means seen once and awaiting confirmation, and 2 means the
	 * impression is recorded and polling stops.
	 */
	int m_nImpressionCheckState = 0;
	
	public MNGAFBaseSashimiView(Context context, ImpressionListener listener, MNGAdResponse mngAdResponse) {
		super(context, listener);
		m_context = context;
		m_adResponse = mngAdResponse;
		mMNGAdPreferences = new MNGAdPreferences(m_context);
		m_strAdAppName = m_adResponse.getTitle();
		m_strAdAppCategory = m_adResponse.getCategory();
		m_strAdAppDescription = m_adResponse.getDescription();
		m_strAdAppPrice = m_adResponse.getPrice();
		// A null or "0" price shows the free text, e.g. "0" becomes the free label, while "0.99"
		// is kept as is.
		if (m_strAdAppPrice == null || m_strAdAppPrice.equals("0"))
			m_strAdAppPrice = MNGAFUtils.getInstance().getFreePriceText();
		mPrefs = new MNGAdPreferences(context);
		initTypeFace();
		initBitmaps();
	}

	/**
	 * Builds the top-right ad badge: 11 dp square with a 5 dp margin on banners, 20 dp with a 3 dp
	 * margin on squares, each scaled by ratio when EXTENDED.
	 */
	private RelativeLayout createBadgeView(){
		
		
		RelativeLayout mContainer = new RelativeLayout(m_context);
		RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int margin = MNGAFUtils.convertDptoPx(5, m_context);
		int badgeWidth = MNGAFUtils.convertDptoPx(11, m_context);
		int badgeHeight = MNGAFUtils.convertDptoPx(11, m_context);
		if (mViewType == MNGAFViewType.SQUARE) {
			margin =  MNGAFUtils.convertDptoPx(3, m_context);
			badgeWidth = MNGAFUtils.convertDptoPx(20, m_context);
			badgeHeight = MNGAFUtils.convertDptoPx(20, m_context);
		}
		
		if(mHimonoType == MNGAFHimonoType.EXTENDED){
			margin = (int) (margin * ratio);
			badgeHeight = (int) (badgeHeight *  ratio);
			badgeWidth = (int) (badgeWidth * ratio);
		}
		
		mContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mContainerParams.setMargins(0, margin,margin , 0);
		mContainer.setLayoutParams(mContainerParams);
		
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(badgeWidth, badgeHeight);
		ImageView imageView = new ImageView(m_context);
		imageView.setImageDrawable(mAdBadgeImage);
		imageView.setLayoutParams(mLayoutParams);
		mContainer.addView(imageView);
		
		return mContainer;

	}
	
	/**
	 * Children are drawn in the order they are added, so the blurred background goes first and
	 * sits under everything else.
	 */
	private RelativeLayout createBannerContent(){
		RelativeLayout mContainer = new RelativeLayout(m_context);
		mContainer.setBackgroundColor(Color.WHITE);
		mContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		mContainer.addView(createBluredBackground());
		mContainer.addView(createBadgeView());

		createDownloadBtn();
		mContainer.addView(mDownloadBtn);
		
		// The icon must be created here, before createTitleAndDescription, because the banner
		// title container is placed RIGHT_OF the icon's id.
		createBannerIconView();
		mContainer.addView(mIconImageView);
		
		mContainer.addView(createTitleAndDescription());
		
		return mContainer;
		
	}

	/**
	 * Creates mIconImageView and gives it the next counter id; it is left empty if the icon is
	 * missing or recycled.
	 */
	private void createBannerIconView() {
		int width =MNGAFUtils.convertDptoPx(36, m_context);
		int height =MNGAFUtils.convertDptoPx(36, m_context);
		int margin =MNGAFUtils.convertDptoPx(14, m_context);
		
		if(mHimonoType == MNGAFHimonoType.EXTENDED){
			width = (int) (width * ratio);
			height = (int) (height * ratio);
			margin = (int) (margin * ratio);
		}
		
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(width,height);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mLayoutParams.setMargins(margin, 0, 0, 0);
		mIconImageView = new ImageView(m_context);
		mIconImageView.setLayoutParams(mLayoutParams);
		// The id is read later by the banner text container's RIGHT_OF rule.
		mIconImageView.setId(counter++);
		mIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (m_adIconBitmap != null && !m_adIconBitmap.isRecycled())
			mIconImageView.setImageBitmap(m_adIconBitmap);
		
	}

	private void createBannerView() {
		addView(createBannerContent());
	}

	/**
	 * Returns a full-size image of the blurred screenshot at half opacity, or an empty image if
	 * there is no usable blur.
	 */
	private ImageView createBluredBackground(){
		ImageView image = new ImageView(m_context);
		image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		if (mBluredScreenShot != null && !mBluredScreenShot.isRecycled()) {
			image.setImageBitmap(mBluredScreenShot);
			// View.setAlpha(float) exists only from Honeycomb on, so older platforms hold the 50%
			// opacity with a 100 ms AlphaAnimation that keeps its end state through setFillAfter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				image.setAlpha(0.5f);
			else {
				AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);
				alpha.setDuration(100);
				alpha.setFillAfter(true);
				image.startAnimation(alpha);
			}
		}
		return image;
	
	}
	
	/**
	 * Builds the square's bottom area, which is half an icon taller than the white strip so the
	 * icon overhangs it. With a 60 px icon and a 100 px strip, the container is 130 px tall and
	 * the icon spans 0–60, with its top 30 px above the strip.
	 */
	private RelativeLayout createDetailsContainer(){
		
		int height = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_CONTENT_HEIGHT,m_context);
		int imageHeight = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_ICON_DIMENS,m_context);
		RelativeLayout mContainer = new RelativeLayout(m_context);
		mContainer.setClipToPadding(false);
		RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (imageHeight/2 + height));
		mContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mContainer.setLayoutParams(mContainerParams);
		mContainer.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout mDetailsContainer = new RelativeLayout(m_context);
		RelativeLayout.LayoutParams mDetailsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		mDetailsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mDetailsContainer.setLayoutParams(mDetailsParams);
		mDetailsContainer.setBackgroundColor(Color.WHITE);
		
		
		mDetailsContainer.addView(createBadgeView());
		createDownloadBtn();
		mDetailsContainer.addView(mDownloadBtn);
		mDetailsContainer.addView(createTitleAndDescription());
		
		mContainer.addView(mDetailsContainer);
		
		// Added after the details strip so the icon is drawn over the strip's top edge.
		mContainer.addView(createSquareIconView());
		
		return mContainer;
		
	}
	
	/**
	 * Creates a new button each call and replaces mDownloadBtn; the pill shape comes from a corner
	 * radius of half the height, e.g. 28 dp high gives 14 dp.
	 */
	private void createDownloadBtn() {
		mDownloadBtn = new Button(m_context);
		int margin = MNGAFUtils.convertDptoPx(17, m_context);
		int height = MNGAFUtils.convertDptoPx(28, m_context);
		int width = MNGAFUtils.convertDptoPx(138, m_context);
		int radius = height /2;
		int textSize = 8; 
		if (mViewType == MNGAFViewType.SQUARE) {
			margin = MNGAFUtils.convertDptoPx(19, m_context);
			height = MNGAFUtils.convertDptoPx(25, m_context);
			width = MNGAFUtils.convertDptoPx(134, m_context);
			radius = height /2;
		}
		
		if(mHimonoType == MNGAFHimonoType.EXTENDED){
			margin = (int) (margin * ratio);
			textSize = (int) (8 * ratio);
			width = (int) (width * ratio);
			height = (int) (height * ratio);
			radius = (int) (radius * ratio);
		}
		
		RelativeLayout.LayoutParams mDownloadBtnParams = new RelativeLayout.LayoutParams(width,height);
		mDownloadBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDownloadBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mDownloadBtnParams.setMargins(0, 0, margin, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
			mDownloadBtn.setAllCaps(false);
		mDownloadBtn.setTypeface(mGauthamMedium);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		mDownloadBtn.setTextColor(Color.WHITE);
		mDownloadBtn.setIncludeFontPadding(false);
		mDownloadBtn.setText(MNGAFUtils.getInstance().getActionButtonText(m_adResponse.getCTAText()));
		mDownloadBtn.setPadding(0, 0, 0, 0);
		
		// A value of -1 means no color is stored for this ad id.
		int color = mMNGAdPreferences.getAdColor(m_adResponse.getAdId());
		if (color == -1) {
			// The gray fallback is not stored, so a later call with a usable icon still computes
			// and caches the dominant color.
			color = Color.parseColor("#aaaaaa");
			if (m_adIconBitmap != null && !m_adIconBitmap.isRecycled()) {
				mIconDominantHSV = MNGAFUtils.getInstance().getDominantBitmapColor(m_adIconBitmap);
				color = Color.HSVToColor(mIconDominantHSV);
				mMNGAdPreferences.putAdColor(color, m_adResponse.getAdId());
			}
		}

		// setBackground exists only from Jelly Bean on; older platforms use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			mDownloadBtn.setBackground(MNGAFUtils.makeDownloadSelector(color, radius));
		else
			mDownloadBtn.setBackgroundDrawable(MNGAFUtils.makeDownloadSelector(color, radius));
		mDownloadBtn.setLayoutParams(mDownloadBtnParams);
		mDownloadBtn.setId(counter++);
		mDownloadBtn.setClickable(true);
		
		// A tap on the button reports a click through the same path as onTouchEvent and
		// reportClick.
		mDownloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onAdClicked();
				
			}
		});
		
	}
	
	/**
	 * Layers from bottom to top: the screenshot, the video container when the ad is a video, and
	 * then the details area aligned to the bottom.
	 */
	private void createSquare(){
		RelativeLayout mContainer = new RelativeLayout(m_context);
		mContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		mContainer.addView(createSquareScreenShotImageView());
		mMediaContainer = createVideoViewContainer();
		if (mMediaContainer != null)
			mContainer.addView(mMediaContainer);

		RelativeLayout.LayoutParams mBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mBottom.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mBottom.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mBottom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int margin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_CONTENT_HEIGHT, m_context);
		mBottom.setMargins(0, 0, 0, margin);
		
		mContainer.addView(createDetailsContainer());
		
		addView(mContainer);
	}
	
	
	
	/**
	 * Icon pinned to the top-left of the details container; it stays empty if the icon is missing
	 * or recycled.
	 */
	private View createSquareIconView() {
		ImageView imageView = new ImageView(m_context);
		int dimens = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_ICON_DIMENS,m_context);
		int margine = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_ICON_LEFT_MARGIN,m_context);
		
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dimens, dimens);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.setMargins(margine,0 ,0, 0);
		imageView.setLayoutParams(iconParams);
		
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (m_adIconBitmap != null && !m_adIconBitmap.isRecycled()) {
			imageView.setImageBitmap(m_adIconBitmap);
		}
		
		return imageView;
	}
	
	/**
	 * The bottom margin of the content height leaves the white strip's area free; FIT_XY stretches
	 * the screenshot to fill the rest regardless of aspect ratio.
	 */
	private ImageView createSquareScreenShotImageView(){
		
		ImageView imageView = new ImageView(m_context);
		int bottomMargin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_CONTENT_HEIGHT,m_context);
		RelativeLayout.LayoutParams screenShotParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		screenShotParams.setMargins(0,0,0, bottomMargin);
		imageView.setLayoutParams(screenShotParams);
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if(m_adScreenshotBitmap != null && !m_adScreenshotBitmap.isRecycled())
			imageView.setImageBitmap(m_adScreenshotBitmap);
		else 
			imageView.setImageBitmap(MNGAFUtils.getInstance().loadStaticBitmap(m_context, "default_screenshot.jpeg").getBitmap()); 
		return imageView;
	}
	
	
	/**
	 * Builds a title over a one-line description, both ellipsized at the end. On banners the 155
	 * dp right margin equals the button's 138 dp width plus its 17 dp margin.
	 */
	private RelativeLayout createTitleAndDescription() {
		
		int leftMargin = MNGAFUtils.convertDptoPx(14, m_context);
		int rightMargin = MNGAFUtils.convertDptoPx(155, m_context);
		RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams mDescriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout mContainer = new RelativeLayout(m_context);
		RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				
		
		if (mViewType == MNGAFViewType.SQUARE){
			leftMargin = MNGAFUtils.convertDptoPx(25, m_context);
			rightMargin = MNGAFUtils.convertDptoPx(167, m_context);
			mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mDescriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else {
			// Only the banner path creates mIconImageView, so only this branch reads its id.
			mContainerParams.addRule(RelativeLayout.RIGHT_OF,mIconImageView.getId() );
			mTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mDescriptionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		int title_text_size = 12; 
		int desc_text_size = 10; 
		
		// EXTENDED turns 12 sp titles into 21 sp and 10 sp descriptions into 18 sp, because (int)
		// truncates 21.6 and 18.0.
		if(mHimonoType == MNGAFHimonoType.EXTENDED){
			title_text_size = (int) (title_text_size * ratio);
			desc_text_size = (int) (desc_text_size * ratio);
			leftMargin = (int) (leftMargin * ratio);
			rightMargin = (int) (rightMargin * ratio);
		}

		
		mContainerParams.setMargins(leftMargin, 0, rightMargin, 0);
		mContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		TextView mTitle = new TextView(m_context);
		if (m_adResponse.getTitle() != null) 
			mTitle.setText(m_adResponse.getTitle());
		mTitle.setMaxLines(1);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setTypeface(mGauthamMedium);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_text_size);
		mTitle.setId(counter++);
		mTitle.setTextColor(Color.BLACK);
		mTitle.setLayoutParams(mTitleParams);
		mContainer.addView(mTitle);
		mContainer.setLayoutParams(mContainerParams);
		
		TextView mDescription = new TextView(m_context);
		if (m_adResponse.getDescription() != null) 
			mDescription.setText(m_adResponse.getDescription());
		mDescription.setMaxLines(1);
		mDescription.setTypeface(mGauthamMedium);
		mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, desc_text_size);
		mDescription.setEllipsize(TextUtils.TruncateAt.END);
		mDescription.setTextColor(Color.BLACK);
		// The description is placed under the title by the title's counter id, so the title's id
		// must be set before this rule is added.
		mDescriptionParams.addRule(RelativeLayout.BELOW,mTitle.getId());
		mDescription.setLayoutParams(mDescriptionParams);
		mContainer.addView(mDescription);

		return mContainer;

	}

	
	/**
	 * Returns null for non-video ads, which createSquare checks. Video ads get a container over
	 * the screenshot area built from the first video URL, with the screenshot passed along.
	 */
	private RelativeLayout createVideoViewContainer() {
		if (m_adResponse.isVideoAd()) {
			int bottomMargin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SQUARE_CONTENT_HEIGHT, m_context);
			RelativeLayout mVideoContainer = new RelativeLayout(m_context);
			RelativeLayout.LayoutParams mScreenShotParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			mScreenShotParams.setMargins(0, 0, 0, bottomMargin);
			mVideoContainer.setLayoutParams(mScreenShotParams);
			mVideoContainer.addView(MNGAFUtils.createMediaContainer(m_context,	m_adResponse.getVideoURLs()[0], m_adResponse.getAutoplay(),m_adScreenshotBitmap));
			return mVideoContainer;
		}
		return null;
	}
	
	
	private void initTypeFace() {
		mGauthamMedium = MNGAFUtils.getInstance().loadStaticTypeface(m_context, MNGAFConstants.GAUTHAM_MEDIUM);

	}
	
	private void initBitmaps() {
		mAdBadgeImage = MNGAFUtils.getInstance().loadStaticBitmap(m_context, "adbadge.png");
	}
	
	/**
	 * Hiding the media container uncovers the screenshot drawn beneath it in the square layout.
	 */
	private void onVideoEndProcess() {
		if (mMediaContainer != null)
			mMediaContainer.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * The decision is made by MNGAFUtils from the current price string, which may be the free text
	 * set in the constructor.
	 */
	public boolean canDrawPrice() {
		return MNGAFUtils.getInstance().canDrawPriceString(m_strAdAppPrice);
	}

	public void finish() {
		// Recycles the bitmaps that are not bundled fallbacks, then drops the references.
		if (m_adScreenshotBitmap != null && !m_adScreenshotBitmap.isRecycled() && !isDefaultScreenShot) {
			MNGDebugLog.d(TAG, "screen shot recycled");
			m_adScreenshotBitmap.recycle();
		}
		if (m_adIconBitmap != null && !m_adIconBitmap.isRecycled() && !isDefaultIcon) {
			MNGDebugLog.d(TAG, "icon recycled");
			m_adIconBitmap.recycle();
		}
		if (mBluredScreenShot != null && !mBluredScreenShot.isRecycled()) {
			MNGDebugLog.d(TAG, "blured screen shot recycled");
			mBluredScreenShot.recycle();
		}
		m_adIconBitmap = null;
		m_adScreenshotBitmap = null;
	}

	public long getAdAppId() {
		return m_nAdAppId;
	}

	public Bitmap getAdIconBitmap() {
		return m_adIconBitmap;
	}

	public Bitmap getAdScreenshotBitmap() {
		return m_adScreenshotBitmap;
	}

	/**
	 * Any exception from the response yields null, and the other URL and text getters below do the
	 * same.
	 */
	public String getAppCategory() {

		try {
			return m_adResponse.getCategory();
		} catch (Exception e) {
			return null;
		}
	}

	public String getAppName() {
		try {
			return m_adResponse.getTitle();
		} catch (Exception e) {
			return null;
		}
	}

	public String getAppTagline() {

		try {
			return m_adResponse.getDescription();
		} catch (Exception e) {
			return null;
		}

	}

	public int getBlurOverlayColor() {
		// Fixed white at about 30% alpha; setBlurOverlayColor does not change it.
		return 0x4CFFFFFF;
	}

	public float getBlurRadius() {
		return 30;
	}

	public int getCallToActionButtonColor(boolean buttonPushed) {
		return -1;
	}
	
	/**
	 * Returns the response's CTA text when it is non-empty; otherwise MNGAFUtils supplies text for
	 * the null or empty value.
	 */
	public String getCallToActionButtonText() {
		String mCTAText = null;
		if(m_adResponse != null)
			mCTAText = m_adResponse.getCTAText();
		if(mCTAText != null  && mCTAText.length() != 0 )
			return mCTAText;
		
		return MNGAFUtils.getInstance().getActionButtonText(mCTAText);
	}

	/**
	 * The text getters return "" instead of null, for values from either the constructor or the
	 * setters.
	 */
	public CharSequence getCategoryText() {

		if (m_strAdAppCategory != null)
			return m_strAdAppCategory;
		return "";
	}

	public int getCategoryTextColor() {
		return Color.WHITE;
	}

	public int getContentBackgroundColor() {
		return Color.WHITE;
	}
	
	public String getDestinationURL() {
		return m_adResponse.getUrlClick();
	}

	public int getIconBorderColor() {
		return Color.WHITE;
	}

	public String getIconURL() {
		try {
			return m_adResponse.getIconURL();
		} catch (Exception e) {
			return null;
		}

	}

	public int getPriceBackgroundColor() {

		return Color.WHITE;
	}

	public CharSequence getPriceText() {
		return m_strAdAppPrice;
	}

	public int getPriceTextColor() {
		return Color.WHITE;
	}

	public AFAdSDKSashimiAdType getSashimiAdType() {
		return m_adType;
	}

	public String[] getScreenshotURLs() {
		try {
			return m_adResponse.getScreenshotURLs();
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Returns -1.0 when the response throws.
	 */
	public Double getStarRating() {
		try {
			return m_adResponse.getAverageUserRating();
		} catch (Exception e) {
			return -1.0;
		}
	}

	public AFAdSDKSashimiStyleMode getStyleMode() {

		return AFAdSDKSashimiStyleMode.AFAdSDKSashimiMinimalStyleModeLight;
	}

	public CharSequence getTaglineText() {
		if (m_strAdAppDescription != null)
			return m_strAdAppDescription;
		return "";
	}

	public int getTaglineTextColor() {
		return Color.WHITE;
	}

	public CharSequence getTitleText() {
		if (m_strAdAppName != null)
			return m_strAdAppName;
		return "";
	}

	public int getTitleTextColor() {
		return Color.WHITE;
	}
	
	/**
	 * Cancels any pending visibility check but leaves m_nImpressionCheckState as it is.
	 */
	public void internalCleanup() {
		if (m_impressionCheckTimer != null) {
			m_impressionCheckTimer.cancel();
			m_impressionCheckTimer = null;
		}
	}

	public boolean isFree() {
		return true;

	}

	/**
	 * Without a listener, clicks are dropped.
	 */
	protected void onAdClicked() {
		if (m_eventListener != null)
			m_eventListener.onSashimiClicked(this);
	}


	// Counts an impression once at least 60% of the view stays visible across two consecutive checks
	void onCheckForImpression() {
		// Timer callbacks run this on a background thread while reportImpression may run
		// elsewhere, so both lock the view to keep the state changes atomic.
		synchronized (this) {
			boolean bIsVisible = false;
			Rect rect = new Rect();
			if (getGlobalVisibleRect(rect)) {

				// Visible means at least 30 x 30 px on screen and at least 60% of the full area.
				// For a 320 x 50 view the threshold is 6*320*50/10 = 9600, so a 320 x 30 visible
				// strip just passes.
				if (rect.width() >= 30 && rect.height() >= 30) {
					if (rect.width() * rect.height() >= 6 * getWidth() * getHeight() / 10)
						bIsVisible = true;
				}
			}
			if (m_impressionCheckTimer != null) {
				m_impressionCheckTimer.cancel();
				m_impressionCheckTimer = null;
			}
			switch (m_nImpressionCheckState) {
			case 0:
				if (bIsVisible) {
					m_nImpressionCheckState = 1;
					m_impressionCheckTimer = new Timer();
					// First sighting: confirm again after 800 ms before counting.
					m_impressionCheckTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 800);
				} else {
					// Not visible: keep polling every 500 ms.
					m_nImpressionCheckState = 0;
					m_impressionCheckTimer = new Timer();
					m_impressionCheckTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 500);
				}
				break;
			case 1:
				if (bIsVisible) {
					m_nImpressionCheckState = 2;
					// A second visible check reports the impression and sets no new timer, so
					// checks stop in state 2.
					onSashimiAdImpression();
				} else {
					// Lost visibility between checks, so the 800 ms confirmation starts over.
					m_nImpressionCheckState = 0;
					m_impressionCheckTimer = new Timer();
					m_impressionCheckTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 500);
				}
				break;
			}
		}
	}
	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		MNGDebugLog.d(TAG, "on detached from window");
	}
	

	/**
	 * Reached from the state machine or reportImpression, each guarded by state 2, so each view
	 * reports at most one impression.
	 */
	void onSashimiAdImpression() {
		MNGDebugLog.v(TAG, "record Sashimi ad impression");
		if (m_eventListener != null)
			m_eventListener.onSashimiSeen(this);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
	}

	/**
	 * Each touch event of any action reports a click before the default handling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		onAdClicked();
		return super.onTouchEvent(event);
	}

	public void provideAssets(Bitmap iconBitmap, Bitmap screenshotBitmap) {
		// Later calls are ignored, so the assets and the layout cannot be replaced.
		if (m_bAssetsReceived == false) {
			m_bAssetsReceived = true;
			
			if (iconBitmap != null)
				m_adIconBitmap = iconBitmap;
			else {
				// Bundled fallbacks are flagged so finish leaves them unrecycled.
				m_adIconBitmap = MNGAFUtils.getInstance().loadStaticBitmap(m_context, "default_icon.jpeg").getBitmap();
				isDefaultIcon = true;
			}
			if (screenshotBitmap != null)
				m_adScreenshotBitmap = screenshotBitmap;
			else {
				m_adScreenshotBitmap = MNGAFUtils.getInstance().loadStaticBitmap(m_context, "default_screenshot.jpeg").getBitmap();
				isDefaultScreenShot = true;
			}
			// Only the banner path uses a blurred background, cached under the first screenshot
			// URL. Without one, the default screenshot's blur is cached under the empty URL.
			if (mViewType != MNGAFViewType.SQUARE) {
				String[] screenshotUrls = m_adResponse.getScreenshotURLs();
				String screenshotUrl = MNGAFUtils.getCleanedUrl(screenshotUrls.length > 0 ? screenshotUrls[0] : null);
				// reuse the cached blurred screenshot when one was already stored
				if (mPrefs.getFileUri(screenshotUrl, true, false) == null) {
					// The scaled copy replaces the screenshot before blurring, and the blur is
					// saved so later views with the same URL read the cache.
					m_adScreenshotBitmap = MNGAFUtils.scaleBitmap(m_adScreenshotBitmap);
					mBluredScreenShot = MNGAFUtils.blurBitmap(m_adScreenshotBitmap, 25);
					MNGAFUtils.saveImageToInternalStorage(mBluredScreenShot, m_context, screenshotUrl);
				} else {
					mBluredScreenShot = MNGAFUtils.getBluredBitmap(screenshotUrl,m_context);
				}
				// This reads the layout params' height, so on the banner path the view needs
				// layout params before provideAssets is called.
				if (MNGUtils.convertPixelsToDp(getLayoutParams().height, m_context) > 50)
					mHimonoType = MNGAFHimonoType.EXTENDED;
				createBannerView();
			} else
				createSquare();
		}
	}
	
	/**
	 * Public entry point for reporting a click through the listener.
	 */
	public void reportClick() {
		onAdClicked();
	}

	/**
	 * Forces the impression now unless one is already recorded; a pending timer check then finds
	 * state 2 and does nothing.
	 */
	public void reportImpression() {
		synchronized (this) {
			if (m_nImpressionCheckState != 2) {
				m_nImpressionCheckState = 2;
				onSashimiAdImpression();
			}
		}
	}

	/**
	 * The blur and color setters below take their values without storing them; the matching
	 * getters keep returning fixed values.
	 */
	public void setBlurOverlayColor(int color) {

	}

	public void setBlurRadius(float radius) {

	}

	public void setCallToActionButtonColor(boolean pressed, int color) {

	}

	/**
	 * Null becomes ""; the other text setters below do the same.
	 */
	public void setCategoryText(CharSequence text) {
		if (text != null)
			m_strAdAppCategory = text.toString();
		else
			m_strAdAppCategory = "";
	}

	public void setCategoryTextColor(int color) {

	}

	public void setContentBackgroundColor(int color) {

	}

	/**
	 * onSashimiDisplayed is sent only when the assets were already received, since provideAssets
	 * sends nothing itself; the listener must be set after provideAssets to get the displayed
	 * event.
	 */
	public void setEventListener(EventListener eventListener) {
		m_eventListener = eventListener;
		if (m_bAssetsReceived) {
			if (m_eventListener != null && m_bDisplayNotified == false) {
				m_bDisplayNotified = true;
				m_eventListener.onSashimiDisplayed(this);
			}
		}
	}

	public void setIconBorderColor(int color) {

	}

	public void setPriceBackgroundColor(int color) {

	}

	/**
	 * Unlike the constructor, this keeps "0" as given instead of mapping it to the free text.
	 */
	public void setPriceText(CharSequence priceText) {
		if (priceText != null)
			m_strAdAppPrice = priceText.toString();
		else
			m_strAdAppPrice = "";
	}

	public void setPriceTextColor(int color) {

	}

	/**
	 * Stored only for getSashimiAdType; the layouts read mViewType and mHimonoType instead.
	 */
	public void setSashimiAdType(AFAdSDKSashimiAdType adType) {
		m_adType = adType;
	}

	public void setStyleMode(AFAdSDKSashimiStyleMode styleMode) {

	}

	public void setTaglineText(CharSequence text) {
		if (text != null)
			m_strAdAppDescription = text.toString();
		else
			m_strAdAppDescription = "";
	}

	public void setTaglineTextColor(int color) {

	}

	public void setTitleText(CharSequence text) {
		if (text != null)
			m_strAdAppName = text.toString();
		else
			m_strAdAppName = "";
	}

	public void setTitleTextColor(int color) {

	}
	
	public enum AFAdSDKSashimiAdType {
		Custom, Minimal, Extended
	}

	public enum AFAdSDKSashimiAssetBitmap {
		AFAdSDKSashimiAssetBitmapAdBadgeLight, AFAdSDKSashimiAssetBitmapAdBadgeDark, AFAdSDKSashimiAssetBitmapRoundedMask
	}

	public enum AFAdSDKSashimiAssetTypeface {
		AFAdSDKSashimiAssetTypefaceRegular, AFAdSDKSashimiAssetTypefaceBold, AFAdSDKSashimiAssetTypefaceBlack
	}

	public enum AFAdSDKSashimiStyleMode {
		AFAdSDKSashimiMinimalStyleModeLight, AFAdSDKSashimiMinimalStyleModeDark
	}

	public static class AFAdSize {
		public int width;
		public int height;
	}
	
	public interface AFAdSizeProvider {
		AFAdSize provideSize();
	}
	
	/**
	 * onSashimiClicked comes from onAdClicked, onSashimiDisplayed from setEventListener, and
	 * onSashimiSeen from onSashimiAdImpression.
	 */
	public interface EventListener {
		void onSashimiClicked(MNGAFBaseSashimiView sashimiView);
		void onSashimiDisplayed(MNGAFBaseSashimiView sashimiView);
		void onSashimiSeen(MNGAFBaseSashimiView sashimiView);
	}

	public MNGAFViewType getmViewType() {
		return mViewType;
	}

	/**
	 * Takes effect only if called before provideAssets; a layout that is already built is not
	 * rebuilt.
	 */
	public void setmViewType(MNGAFViewType mViewType) {
		this.mViewType = mViewType;
	}
	
}
