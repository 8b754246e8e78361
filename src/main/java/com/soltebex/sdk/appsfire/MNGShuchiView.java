/*
 * Builds an ad popup entirely in code: a screenshot header sized from the screen width, with a
 * media container stacked over it for video ads, then a white content area holding the icon, title
 * and description, a call-to-action line, a yes button and a no button, plus an optional badge.
 * The constructor swaps bundled default bitmaps in for a missing icon or screenshot, finishes the
 * hosting activity when there is no response, then loads fonts, the language map and preferences,
 * picks localized button words, builds the hierarchy and rearranges it for landscape. The builders
 * share the counter used for view ids and fields such as the header height, the icon size and the
 * download layout, so initView must call them in its fixed order. The yes and no buttons forward
 * to the listener's onAdClicked and onAdClosed, and on detach only the bitmaps supplied by the
 * caller are recycled.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.nativead.MNGNativeAdActivity;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGDebugLog;

import java.util.Locale;

/*
 *  Displays the shuchi popup built from an ad response.
 */

public class MNGShuchiView extends RelativeLayout {

    /**
     * Height-to-width ratio of the header and the video container; for a 1080 px wide screen the
     * header is (int)(1080 * 0.5625) = 607 px tall.
     */
    final static private float RATIO = 0.5625f;
    static final String TAG = "AFAdSDK.MNGAFSushiView";

    /**
     * Filled by initWords from the language map or from the defaults; the yes and no strings
     * become the two button labels.
     */
    private String mDownloadString,mYesString,mNoString;
    private Bitmap mIcon,mScreenShot;

    private Context mContext;
    private MNGAdResponse mAdResponse;
    private String mLanguage;

    private Button mYesBtn,mNoButton;
    private TextView mDownloadTxt,mTitle;

    private RelativeLayout mContentLayout;
    private RelativeLayout mTextsContainer;

    /**
     * Sizes shared between builders: createHeaderView sets the header height that createIconView
     * uses for its top margin, and createIconView sets the icon size that createTextContainer and
     * performLandScapeOrientation reuse.
     */
    private int mScreenHeight,mScreenWidth,mIconContainerDimens,mScreenShotImageViewHeight;

    private MNGAdPreferences mMNGAdPreferences ;

    private MNGAFAdListener mAdListener;

    private Typeface mGauthamMedium;
    private Typeface mGauthamLight;

    private LinearLayout mTextsLayout;

    /**
     * HSV of the icon's dominant color, computed only when no color is stored for this ad id.
     */
    private float[] mIconDominantHSV;

    //boolean to check if there is a problem  (in this case we will use our default images )
    private boolean isDefaultIcon , isDefaultScreenShot =false;

    private BitmapDrawable mBadge;
    private ImageView mBadgeImageView,mScreenShotImageView;

    private RelativeLayout mBadgeViewContainer,mIconContainerLayout,mMediaContainer;
    private LinearLayout mDownloadLayout;




    public MNGShuchiView(Context context, MNGAdResponse adResponse, Bitmap icon, Bitmap screenShot, MNGAFAdListener af_adlistener) {
        super(context);
        this.mContext = context;
        this.mAdResponse = adResponse;
        this.mIcon = icon;
        this.mScreenShot = screenShot;


        // A missing screenshot or icon is replaced by a bundled asset, and the flag is set so that
        // onDetachedFromWindow will not recycle the bundled bitmap.
        if (mScreenShot== null) {
            mScreenShot = MNGAFUtils.getInstance().loadStaticBitmap(mContext, "default_screenshot.jpeg").getBitmap();
            isDefaultScreenShot = true;
        }

        if (mIcon== null) {
            mIcon = MNGAFUtils.getInstance().loadStaticBitmap(mContext, "default_icon.jpeg").getBitmap();
            isDefaultIcon = true;
        }
        // This check runs after the default bitmaps are loaded, and it casts the context, so the
        // view must be created by an MNGNativeAdActivity; any other context throws
        // ClassCastException here. The return leaves the view empty.
        if (mAdResponse == null) {
            //if response returns null will just close activity
            ((MNGNativeAdActivity) mContext).finish();
            MNGDebugLog.e(TAG, "Response is null");
            return;
        }

        mGauthamLight = MNGAFUtils.getInstance().loadStaticTypeface(mContext, MNGAFConstants.GAUTHAM_LIGHT);
        mGauthamMedium = MNGAFUtils.getInstance().loadStaticTypeface(mContext, MNGAFConstants.GAUTHAM_MEDIUM);
        // The language map has to be loaded before initWords reads it a few lines below.
        MNGAFUtils.getInstance().loadStaticLanguageMap(mContext);
        mMNGAdPreferences = new MNGAdPreferences(mContext);
        this.mAdListener = af_adlistener;


        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // The badge may come back null, and initView then skips the badge.
        mBadge = MNGAFUtils.getInstance().loadStaticBitmap(mContext, "adbadge.png");
        initWords();
        initView();

        // The view is always built for portrait first, and this call then moves the existing views
        // into the landscape layout.
        int orientation = MNGAFUtils.getScreenOrientation(mContext);
        // ORIENTATION LANDSCAPE
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            performLandScapeOrientation();
        }

    }

    //we use counter to fill automatically the IDs of our UI
    private int counter = 1;


   /*
   * Here we create the top view of our popup, showing the ad screenshot
   */

    private ImageView createHeaderView() {


        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mScreenShotImageViewHeight = (int) (mScreenWidth * RATIO);

        mScreenShotImageView = new ImageView(mContext);
        mScreenShotImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenShotImageViewHeight));
        mScreenShotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mScreenShot!=null && !mScreenShot.isRecycled())
            mScreenShotImageView.setImageBitmap(mScreenShot);
        // Ids come from the shared counter, which starts at 1; in initView's order the header gets
        // 1, the icon container 2, the download layout 3 and the text container 4, and no id is
        // given to the video container.
        mScreenShotImageView.setId(counter++);

        return mScreenShotImageView;
    }


    // here we creating and displaying the ad Icon
    // displaying differently if it's a static or a video ad
    private View createIconView() {

        mIconContainerDimens = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SUCHI_ICON_CONTAINER_DIMENS, mContext);
        // On a tablet the phone size computed on the line above is replaced by the tablet
        // constant.
        mIconContainerDimens = MNGAFUtils.getInstance().isTabletDevice(mContext)?MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SUCHI_ICON_CONTAINER_DIMENS_TAB, mContext):mIconContainerDimens;

        mIconContainerLayout = new RelativeLayout(mContext);
        mIconContainerLayout.setId(counter++);
        LayoutParams params = new LayoutParams(mIconContainerDimens, mIconContainerDimens);
        // For a video ad the icon sits 10 dp below the header; otherwise it straddles the header's
        // bottom edge by half its size, so with a 607 px header and an 80 px container the top
        // margin is 567 px.
        if (mAdResponse.isVideoAd())
            params.setMargins(0, mScreenShotImageViewHeight + MNGAFUtils.convertDptoPx(10, mContext), 0, 0);
        else
            params.setMargins(0, mScreenShotImageViewHeight - (mIconContainerDimens / 2), 0, 0);
        // Both rules assume the parent is the root RelativeLayout, which initView adds this
        // container to.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mIconContainerLayout.setLayoutParams(params);

        ImageView adIcon = new ImageView(mContext);
        adIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mIcon!=null && !mIcon.isRecycled())
            adIcon.setImageBitmap(mIcon);
        adIcon.setBackgroundColor (Color.TRANSPARENT);

        ViewGroup.LayoutParams adPram = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adIcon.setLayoutParams(adPram);
        mIconContainerLayout.addView(adIcon);

        return mIconContainerLayout;
    }


    //creating the title and description view
    private LinearLayout createTitleAndDescriptionView() {

        int padding = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SUCHI_TITLE_CONTAINER_PADDING, mContext);
        int titleTextSize = MNGAFConstants.MNG_TITLE_TEXT_SIZE;
        int descriptionTextSize = MNGAFConstants.MNG_DESC_TEXT_SIZE;
        int margin = MNGAFUtils.convertDptoPx(10, mContext);

        // Each tablet check replaces the phone value computed above; the 10 dp margin grows to 15
        // dp on a tablet.
        padding = MNGAFUtils.getInstance().isTabletDevice(mContext)?MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SUCHI_TITLE_CONTAINER_PADDING_TAB, mContext):padding;
        titleTextSize = MNGAFUtils.getInstance().isTabletDevice(mContext)?MNGAFConstants.MNG_TITLE_TEXT_SIZE_TAB:titleTextSize;
        descriptionTextSize = MNGAFUtils.getInstance().isTabletDevice(mContext)?MNGAFConstants.MNG_DESC_TEXT_SIZE_TAB:descriptionTextSize;
        margin= MNGAFUtils.getInstance().isTabletDevice(mContext)?(int) (margin*1.5):margin;

        mTextsLayout = new LinearLayout(mContext);
        mTextsLayout.setOrientation(LinearLayout.VERTICAL);
        mTextsLayout.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextsLayout.setLayoutParams(params);

        // title
        mTitle = new TextView(mContext);
        // A null title or description leaves that TextView empty rather than failing.
        if (mAdResponse.getTitle() != null)
            mTitle.setText(mAdResponse.getTitle());
        LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         mTitle.setLayoutParams(titleParam);
        mTitle.setPadding(0, 0, 0, padding);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        // The title is kept to one ellipsized line and the description to two lines, so long text
        // cannot push the buttons down.
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(Color.BLACK);


        // description
        TextView des = new TextView(mContext);
        if (mAdResponse.getDescription() != null)
            des.setText(mAdResponse.getDescription());
        LayoutParams desParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        desParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        des.setGravity(Gravity.CENTER_HORIZONTAL);
        des.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
        des.setMaxLines(2);
        des.setLayoutParams(desParam);
        des.setEllipsize(TextUtils.TruncateAt.END);
        des.setTextColor(Color.BLACK);

        mTextsLayout.addView(mTitle);
        mTextsLayout.addView(des);


        // Horizontal padding only, so the text block keeps clear of the container's sides.
        mTextsLayout.setPadding(margin, 0, margin, 0);


        return mTextsLayout;
    }



    // here we initialize the download buttons
    private LinearLayout createDownloadLayout() {

        int margin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_DOWNLOAD_LAYOUT_ITEMS_MARGIN, mContext);
        int padding = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_BUTONS_CONTAINER_PADDING, mContext);
        int buttontTxtSize = MNGAFConstants.MNG_BUTTON_TEXT_SIZE;
        int buttonHeight = MNGAFUtils.convertDptoPx(38, mContext);
        int cornerRadius = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SHUCHI_CORNER_RADIUS, mContext);

        // Tablets take their own item margin and scale padding, button height and corner radius by
        // 1.5; at density 2 the 38 dp button becomes 76 px and then 114 px.
        if (MNGAFUtils.getInstance().isTabletDevice(mContext)){

            margin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_DOWNLOAD_LAYOUT_ITEMS_MARGIN_TAB, mContext);
            padding = (int) (padding*1.5);
            buttontTxtSize = MNGAFConstants.MNG_BUTTON_TEXT_SIZE_TAB;
            buttonHeight= (int) (buttonHeight*1.5);
            cornerRadius= (int) (cornerRadius*1.5);
        }




        // Layout
        LinearLayout mDownloadLayout = new LinearLayout(mContext);
        // This local shadows the field of the same name; the field is set only when initView
        // stores the return value, and createTextContainer relies on that.
        mDownloadLayout.setOrientation(LinearLayout.VERTICAL);
        mDownloadLayout.setId(counter++);
        mDownloadLayout.setPadding(padding, 0, padding, MNGAFUtils.convertDptoPx(23, mContext));
        LayoutParams downloadLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDownloadLayout.setLayoutParams(downloadLayoutParams);

        // download
        mDownloadTxt = new TextView(mContext);
        mDownloadTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        // The line above the buttons shows the response's CTA text.
        mDownloadTxt.setText(mAdResponse.getCTAText());
        mDownloadTxt.setTypeface(mGauthamLight);
        mDownloadTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttontTxtSize);
        mDownloadTxt.setSingleLine(true);
        mDownloadTxt.setTextColor(Color.BLACK);
        mDownloadTxt.setPadding(0, 0, 0, margin / 2);

        mDownloadLayout.addView(mDownloadTxt);

        //YES button

        mYesBtn = new Button(mContext);
        mYesBtn.setText(mYesString);
        // Clearing the transformation method shows the label exactly as localized, without the
        // all-caps transformation a button style may apply.
        mYesBtn.setTransformationMethod(null);
        mYesBtn.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams yesParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        yesParam.setMargins(0, margin, 0, margin);
        mYesBtn.setLayoutParams(yesParam);
        mYesBtn.setTypeface(mGauthamMedium);
        mYesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttontTxtSize);
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });

        //getting the background color , the same for cta and md
        int bgColor = mMNGAdPreferences.getAdColor(mAdResponse.getAdId());
        // -1 means no color was stored for this ad
        if (bgColor == -1) {
            // Grey is the fallback used only when the icon is null or recycled; otherwise the
            // icon's dominant color replaces it and is stored under the ad id.
            bgColor = Color.parseColor("#aaaaaa");

            if (mIcon!=null && !mIcon.isRecycled()) {
                mIconDominantHSV = MNGAFUtils.getInstance().getDominantBitmapColor(mIcon);
                bgColor = Color.HSVToColor(mIconDominantHSV);
                mMNGAdPreferences.putAdColor(bgColor, mAdResponse.getAdId());
            }
        }

        // Changing background color and display to a capsule form ( this method will only work in API 16 and above )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            mYesBtn.setBackground(MNGAFUtils.makeDownloadSelector(bgColor, cornerRadius));
        // for previous api versions
        else {
            mYesBtn.setBackgroundDrawable(MNGAFUtils.makeDownloadSelector(bgColor, cornerRadius));
        }


        //NO BUTTON

        mNoButton = new Button(mContext);
        LinearLayout.LayoutParams noParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        // The yes button has margins above and below, and the no button only below, so the gap
        // between the two buttons comes from the yes button alone.
        noParam.setMargins(0, 0, 0, MNGAFUtils.convertDptoPx(10, mContext));
        mNoButton.setLayoutParams(noParam);
        mNoButton.setText(mNoString);
        mNoButton.setTextColor(Color.BLACK);
        mNoButton.setTypeface(mGauthamMedium);
        // The no button's text size is fixed at 15 sp and is not switched for tablets.
        mNoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mNoButton.setTransformationMethod(null);
        mNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClosed();
            }
        });

        // Changing background color and display to a capsule form ( this method will only work in API 16 and above )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            mNoButton.setBackground(MNGAFUtils.makeNoSelector(cornerRadius));
            // for previous api versions
        else {
            mNoButton.setBackgroundDrawable(MNGAFUtils.makeNoSelector(cornerRadius));
        }


        // The yes button is added before the no button, so it sits directly under the CTA text.
        mDownloadLayout.addView(mYesBtn);
        mDownloadLayout.addView(mNoButton);

        return mDownloadLayout;
    }


    // container holding the title and description, between the icon and the buttons
    private RelativeLayout createTextContainer() {


        // The container fills the space between the icon container and the download layout, so
        // both ids and the mDownloadLayout field must already be set when this runs.
        RelativeLayout textRelativeLayout = new RelativeLayout(mContext);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.addRule(RelativeLayout.ABOVE, mDownloadLayout.getId());
        textParams.addRule(RelativeLayout.BELOW, mIconContainerLayout.getId());
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // For a video ad the icon sits fully below the header, so the texts are moved down by the
        // icon size plus 10 dp.
        if (mAdResponse.isVideoAd())
            textParams.setMargins(0, mIconContainerDimens + MNGAFUtils.convertDptoPx(10, mContext), 0, 0);
        textRelativeLayout.setLayoutParams(textParams);
        textRelativeLayout.addView(createTitleAndDescriptionView());
        // The id is set after the rules are built and is later used by the landscape layout to
        // place the download layout to the right of the texts.
        textRelativeLayout.setId(counter++);

        return textRelativeLayout;
    }


    //here we display a video if it's a video ad
    private RelativeLayout createVideoViewContainer() {
        // Returns null for a non-video ad, and initView adds the container only when it is
        // non-null.
        if (mAdResponse.isVideoAd()) {

            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = getResources().getDisplayMetrics().heightPixels;
            mScreenShotImageViewHeight = (int) (mScreenWidth * RATIO);
            RelativeLayout videoContainer = new RelativeLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mScreenShotImageViewHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            videoContainer.setLayoutParams(params);

            // Only the first video URL is used, so a video response must carry at least one URL or
            // the index throws.
            videoContainer.addView(MNGAFUtils.createMediaContainer(mContext,mAdResponse.getVideoURLs()[0],mAdResponse.getAutoplay(),mScreenShot));
            return videoContainer;

        }
        return null;
    }


    //creating badge



    private void createBageView(){

        mBadgeViewContainer= new RelativeLayout(mContext);

        int height = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_BADGE_HEIGHT, mContext);
        int width = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_BADGE_WIDTH, mContext);

        // On a tablet the badge is scaled by 1.5 in both directions.
        if (MNGAFUtils.getInstance().isTabletDevice(mContext)){
            height = (int) (height*1.5);
            width = (int) (width*1.5);

        }

        LayoutParams badgeLayoutParams = new LayoutParams(width, height);
        LayoutParams badgeImageViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The badge container sits in the top-right corner of the content area, with 10 dp on
        // every side, and the image inside is aligned to its right.
        badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int margin = MNGAFUtils.convertDptoPx(10, mContext);
        badgeLayoutParams.setMargins(margin, margin, margin, margin);
        mBadgeViewContainer.setLayoutParams(badgeLayoutParams);

        mBadgeImageView = new ImageView(mContext);
        // Requires a non-null mBadge, which initView checks before calling this method.
        mBadgeImageView.setImageBitmap(mBadge.getBitmap());
        mBadgeImageView.setLayoutParams(badgeImageViewLayoutParams);
        mBadgeViewContainer.addView(mBadgeImageView);
    }


    //this method builds the whole shuchi view hierarchy
    private void initView() {

        // The header is built first so that it takes id 1, which the content layout's BELOW rule
        // refers to.
        mScreenShotImageView= createHeaderView();
        mMediaContainer= createVideoViewContainer();

        mContentLayout = new RelativeLayout(mContext);
        mContentLayout.setBackgroundColor(Color.WHITE);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW,mScreenShotImageView.getId());
        mContentLayout.setLayoutParams(contentLayoutParams);

        // Later children draw on top: the media container covers the screenshot, and the icon,
        // added after the content layout, overlaps both the header and the content.
        addView(mScreenShotImageView);
        if (mMediaContainer != null)
            addView(mMediaContainer);
        addView(mContentLayout);
        addView(createIconView());


        // The download layout is built before the text container, because the text container's
        // rules use its id.
        mDownloadLayout = createDownloadLayout();
        mContentLayout.addView(mDownloadLayout);


        mTextsContainer = createTextContainer();
        mContentLayout.addView(mTextsContainer);

        if (mBadge!=null){

            // The badge is added last, so it draws over the texts and buttons.
            createBageView();
            mContentLayout.addView(mBadgeViewContainer);
        }

    }


    private void initWords() {

        // The key is the two-letter language code of the default locale.
        mLanguage = Locale.getDefault().getLanguage();

        // A missing map or a missing language falls back to the default constants.
        if (MNGAFUtils.mMNGLang == null || MNGAFUtils.mMNGLang.get(mLanguage) == null) {
            mDownloadString = MNGAFConstants.DOWNLOAD_DEFAULT;
            mYesString = MNGAFConstants.YES_DEFAULT;
            mNoString = MNGAFConstants.NO_DEFAULT;
        }
        else {
            // Each language entry is read by position: 0 is the download word, 1 is yes and 2 is
            // no, so each entry needs at least three items.
            mDownloadString = MNGAFUtils.mMNGLang.get(mLanguage).get(0);
            mYesString = MNGAFUtils.mMNGLang.get(mLanguage).get(1);
            mNoString = MNGAFUtils.mMNGLang.get(mLanguage).get(2);

        }
    }

    //this method adjusts the UI to the landscape orientation
    private void performLandScapeOrientation() {
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        int height = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_CONTENT_HEIGHT, mContext);
        int txtContainerWidth = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_LANDSCAPE_TEXTS_LAYOUT_WIDTH, mContext);
        int iconMargin = MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_LANDSCAPE_ICON_MARGIN, mContext);

        // On a tablet the content height, the text width and the icon margin are all scaled by
        // 1.5.
        if (MNGAFUtils.getInstance().isTabletDevice(mContext)){
            height = (int) (height*1.5);
            txtContainerWidth = (int) (txtContainerWidth*1.5);
            iconMargin= (int) (iconMargin*1.5);
        }


        LayoutParams downloadContainerParam = (LayoutParams) mDownloadLayout.getLayoutParams();
        downloadContainerParam.width = LayoutParams.MATCH_PARENT;
        // The download layout stretches from the right edge of the text container to the right
        // edge of the parent, so the buttons take whatever width the texts leave.
        downloadContainerParam.addRule(RelativeLayout.RIGHT_OF, mTextsContainer.getId());
        downloadContainerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        // The left padding is removed and the right padding is reset to the phone value, even on a
        // tablet.
        mDownloadLayout.setPadding(0, mDownloadLayout.getPaddingTop(), MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_BUTONS_CONTAINER_PADDING, mContext), mDownloadLayout.getPaddingBottom());
        mDownloadLayout.requestLayout();


        ((LayoutParams) mTextsContainer.getLayoutParams()).width = txtContainerWidth + mIconContainerDimens;
        ((LayoutParams) mTextsContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((LayoutParams) mTextsContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((LayoutParams) mTextsContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        mTitle.setPadding(mTitle.getPaddingLeft(), mTitle.getPaddingTop(), mTitle.getPaddingRight(), MNGAFUtils.convertDptoPx(MNGAFConstants.MNG_SUCHI_TITLE_CONTAINER_PADDING,mContext) );


        // The header takes the height left over by the fixed content area; with a 1080 px screen
        // height and a 300 px content height it is 780 px.
        mScreenShotImageView.getLayoutParams().height = (int) (mScreenHeight - height);
        mScreenShotImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams contentLayoutParams = (LayoutParams) mContentLayout.getLayoutParams();
        contentLayoutParams.height = height;
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Passing 0 as the anchor clears the portrait BELOW rule, so the content area is pinned
        // only to the bottom.
        contentLayoutParams.addRule(RelativeLayout.BELOW,0);
        mContentLayout.setLayoutParams(contentLayoutParams);

        LayoutParams iconContainerParam = (LayoutParams) mIconContainerLayout.getLayoutParams();
        iconContainerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The icon moves to the left and straddles the boundary between header and content; with
        // the numbers above and an 80 px icon its top margin is 780 - 40 = 740 px.
        iconContainerParam.setMargins(iconMargin, (int) (mScreenHeight - height - (mIconContainerDimens / 2)), 0, 0);
        mIconContainerLayout.setLayoutParams(iconContainerParam);



        if (mMediaContainer != null) {
            // The video container is resized to match the landscape header height.
            mMediaContainer.getLayoutParams().height = (int) (mScreenHeight - height);
            mMediaContainer.requestLayout();

        }
    }

    // these two methods forward the button clicks to the ad listener
    public void onAdClicked() {
        // With no listener a click does nothing; the same holds for the close path below.
        if (mAdListener != null)
            mAdListener.onAdClicked();
    }

    public void onAdClosed() {
        if (mAdListener != null)
            mAdListener.onAdClosed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        MNGDebugLog.d(TAG, "on detached from window");


        // Only bitmaps supplied by the caller are recycled, and the bundled defaults are left as
        // they are. A recycled bitmap cannot be drawn again, so the caller must not reuse the icon
        // or screenshot after this view detaches.
        if (mIcon!=null &&!mIcon.isRecycled() && !isDefaultIcon){
            mIcon.recycle();
            MNGDebugLog.d(TAG,"icon recycled");
        }

        if (mScreenShot!=null &&!mScreenShot.isRecycled()&& !isDefaultScreenShot) {

            mScreenShot.recycle();
            MNGDebugLog.d(TAG,"screenshot recycled");
        }


    }


}
