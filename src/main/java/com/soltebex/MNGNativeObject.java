/*
 * Holds the content of a native ad (texts, URLs, rating, price, badge), which is filled in through
 * setters, and loads remote images into views. displayCoverImage and displayAssets each create a
 * main-looper Handler and then start a worker thread. That thread downloads and downsamples the
 * image with getImageFromUrl and posts the bitmap back to the UI thread. Click registration, the
 * media container and asset download requests are not served here; they are checked for null and
 * passed to the MNGNativeObjectListener given at construction. Two static helpers build an
 * ad-choice icon view from a URI and a grey rounded badge label.
 */
package com.soltebex;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGDisplayType;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class MNGNativeObject {

    private static final String TAG = MNGNativeObject.class.getSimpleName();

    /**
     * Initial value of the icon and cover URL fields until their setters are called.
     */
    private static final String NO_URL_FOUND = "http://";

    // DISPLAY
    private Context mContext;
    /**
     * Created anew on each displayCoverImage or displayAssets call, on the context's main looper;
     * the worker threads post decoded bitmaps through it and skip posting while it is null.
     */
    private Handler mUIHandler;
    /**
     * Written by the cover loading thread and read by the Runnable that thread posts to the main
     * thread.
     */
    private Bitmap mCoverBitmap;
    private MNGNativeObjectListener mNativeObjectListener;
    /**
     * Created by displayCoverImage and cleared by destroy; the posted Runnable checks it for null,
     * so a cover arriving after destroy is dropped.
     */
    private ImageView mCoverImage;

    // CONTENT
    private Bitmap mBadge;
    private String mTitle;
    private String mBody;
    private String mAdIconUrl = NO_URL_FOUND;
    private String mAdCoverImageUrl = NO_URL_FOUND;
    private String mCallToAction;
    private View mAdChoiceBadgeView;
    /**
     * Starts at -1 until setStarRating is called.
     */
    private double mStarRating = -1;
    private String mSocialContext;

    /**
     * Price and display type start at their Unknown constants and the price text at an empty
     * string, so these getters return non-null values before any setter runs.
     */
    private MNGPriceType mPriceType = MNGPriceType.MNGPriceTypeUnknown;
    private String mPriceText = "";

    private MNGDisplayType mDisplayType = MNGDisplayType.MNGDisplayTypeUnknown;

    MNGNativeObject(Context context, MNGNativeObjectListener listener) {
        mContext = context;
        mNativeObjectListener = listener;
    }

    /**
     * Returns null for a null URL; otherwise returns an ImageView showing the parsed URI, square
     * with sides of MNGUtils.convertDpToPixel(20, context) pixels.
     */
    static View getAdChoiceFromUri(Context context, String url) {

        if (url != null) {
            ImageView adChoiceView = new ImageView(context);
            adChoiceView.setImageURI(Uri.parse(url));
            int size = (int) MNGUtils.convertDpToPixel(20, context);
            adChoiceView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            return adChoiceView;
        }
        return null;
    }

    /**
     * Builds a bold white label of text size 20 on a grey rounded GradientDrawable; the stroke is
     * transparent, so only the fill and corner radius show.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static TextView getBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setText("    Ad    ");
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(20);

        GradientDrawable shape = new GradientDrawable();

        shape.setColor(Color.GRAY);
        shape.setCornerRadius(MNGUtils.convertDpToPixel(10, context));
        shape.setStroke(2, Color.TRANSPARENT);

        // setBackground exists only from JELLY_BEAN, so older releases get the same drawable
        // through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            badge.setBackgroundDrawable(shape);
        } else {
            badge.setBackground(shape);
        }

        return badge;
    }


    /**
     * Receives the requests this object does not serve itself; each public forwarding method below
     * skips the call when the listener is null.
     */
    public interface MNGNativeObjectListener {
        void registerViewForInteraction(final View view);

        void setMediaContainer(final ViewGroup view);

        void downloadAssetsForType(@NonNull MAdvertiseAssetsType type,
                                   @NonNull ImageView imageView);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setAdIconUrl(String adIconUrl) {
        mAdIconUrl = adIconUrl;
    }

    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public String getAdCoverImageUrl() {
        return mAdCoverImageUrl;
    }

    public void setAdCoverImageUrl(String adImageurl) {
        this.mAdCoverImageUrl = adImageurl;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String callToAction) {
        this.mCallToAction = callToAction;
    }

    @Nullable
    public View getAdChoiceBadgeView() {
        return mAdChoiceBadgeView;
    }

    public void setAdChoiceBadgeView(View adChoiceBadgeView) {
        this.mAdChoiceBadgeView = adChoiceBadgeView;
    }

    public Bitmap getBadge() {
        return mBadge;
    }

    public void setBadge(Bitmap badge) {
        this.mBadge = badge;
    }

    public double getStarRating() {
        return mStarRating;
    }

    public void setStarRating(double starRating) {
        this.mStarRating = starRating;
    }

    public String getSocialContext() {
        return mSocialContext;
    }

    public void setSocialContext(String socialContext) {
        this.mSocialContext = socialContext;
    }

    public MNGDisplayType getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(MNGDisplayType mDisplayType) {
        this.mDisplayType = mDisplayType;
    }

    public MNGPriceType getPriceType() {
        return mPriceType;
    }

    public void setPriceType(MNGPriceType mPriceType) {
        this.mPriceType = mPriceType;
    }

    public String getPriceText() {
        return mPriceText;
    }

    public void setPriceText(String priceText) {
        this.mPriceText = priceText;
    }

    /**
     * Only drops the cover view reference so that a pending cover post does nothing; the view
     * stays in its parent and the loading thread keeps running.
     */
    void destroy() {
        mCoverImage = null;
    }

    /**
     * Adds a new full-size, center-cropped ImageView to the given group, then loads
     * mAdCoverImageUrl off the main thread. The Handler must exist before the thread starts,
     * because the thread posts through it once the download ends.
     */
    void displayCoverImage(ViewGroup view) {

        // display image
        mCoverImage = new ImageView(mContext);
        mCoverImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(mCoverImage);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.requestLayout();
        mUIHandler = new Handler(mContext.getMainLooper());
        // start loading of image
        new MNGLoadingImageTask().start();

    }

    /**
     * Loads url into a caller-owned ImageView on a worker thread; unlike the cover path, the
     * result is applied without checking whether the view is still wanted.
     */
    void displayAssets(ImageView view, String url) {
        mUIHandler = new Handler(mContext.getMainLooper());
        new MNGLoadingImage(view, url).start();
    }

    public void registerViewForInteraction(final Button view) {
        registerViewForInteraction((View) view);
    }

    public void registerViewForInteraction(final ImageView view) {
        registerViewForInteraction((View) view);
    }

    public void registerViewForInteraction(final TextView view) {
        registerViewForInteraction((View) view);
    }

    /**
     * Shared by the three typed overloads: a null view only logs a warning, and a null listener
     * drops the call without any log.
     */
    private void registerViewForInteraction(final View view) {
        if (view == null) {
            MNGDebugLog.w(TAG, "Ad click view is null");
        } else if (mNativeObjectListener != null) {
            mNativeObjectListener.registerViewForInteraction(view);
        }
    }

    public void setMediaContainer(final ViewGroup view) {
        if (view == null) {
            MNGDebugLog.w(TAG, "register media view container is null");
        } else if (mNativeObjectListener != null) {
            mNativeObjectListener.setMediaContainer(view);
        }
    }

    public void downloadAssetsForType(@NonNull MAdvertiseAssetsType type, @NonNull ImageView imageView) {
        if (type == null) {
            MNGDebugLog.w(TAG, "assets type can not be null");
        } else if (imageView == null) {
            MNGDebugLog.w(TAG, "assets imageView can not be null");
        } else if (mNativeObjectListener != null) {
            mNativeObjectListener.downloadAssetsForType(type, imageView);
        }
    }


    /**
     * Reads the whole response into memory and decodes it twice from the same bytes. The first
     * pass reads dimensions only; the second decodes pixels with a power-of-two sample size that
     * brings the larger side to 700 pixels or less. Any exception, such as a malformed URL or a
     * network error, is logged and yields null.
     */
    private Bitmap getImageFromUrl(String urlString) {
        try {
            MNGDebugLog.d(TAG, "loading image from url " + urlString);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            URL urlc = new URL(urlString);
            InputStream in = (InputStream) urlc.getContent();
            try {
                int bytesread = 0;
                while ((bytesread = in.read(buf)) > -1) {
                    baos.write(buf, 0, bytesread);
                }
            } finally {
                in.close();
            }
            baos.flush();

            // Two streams over the same bytes, because the bounds pass consumes its stream before
            // the real decode.
            InputStream boundsInput = new ByteArrayInputStream(baos.toByteArray());
            InputStream bitmapInput = new ByteArrayInputStream(baos.toByteArray());
            int MAX_IMAGE_SIZE = 700;

            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsInput, null, bitmapOptions);
            boundsInput.close();
            int scale = 1;
            // scale is 2 raised to ceil(log base 0.5 of 700 / larger side). For example, 2000 x
            // 1500 gives 700/2000 = 0.35, a log ratio of about 1.51, ceil 2 and scale 4, so the
            // image decodes at 500 x 375. A 1400-pixel side gives ratio 0.5, scale 2 and 700
            // pixels; images with both sides at most 700 keep scale 1.
            if (bitmapOptions.outHeight > MAX_IMAGE_SIZE || bitmapOptions.outWidth > MAX_IMAGE_SIZE) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(MAX_IMAGE_SIZE /
                        (double) Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth)) / Math.log(0.5)));
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options bitmapOptionsActual = new BitmapFactory.Options();
            bitmapOptionsActual.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapInput, null, bitmapOptionsActual);
            bitmapInput.close();
            return bitmap;
        } catch (Exception e) {
            MNGDebugLog.e(TAG, "failed to load image " + e.toString());
            return null;
        }
    }


    /**
     * Worker thread for displayCoverImage; the network read and decode stay off the main thread,
     * and only the view update is posted back.
     */
    private class MNGLoadingImageTask extends Thread {
        @Override
        public void run() {
            super.run();
            mCoverBitmap = getImageFromUrl(mAdCoverImageUrl);
            if (mCoverBitmap != null && mUIHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCoverImage != null) {
                            // Portrait bitmaps switch from center-crop to CENTER_INSIDE so the
                            // whole image fits instead of having its top and bottom cut.
                            if (mCoverBitmap.getHeight() > mCoverBitmap.getWidth()) {
                                mCoverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                            mCoverImage.setImageBitmap(mCoverBitmap);
                        }
                    }
                });
            }
        }
    }


    /**
     * Worker thread for displayAssets; it holds its own target view and URL, so each load keeps
     * its own destination.
     */
    private class MNGLoadingImage extends Thread {

        private ImageView mImageView;
        private String mUrl;

        public MNGLoadingImage(ImageView imageView, String url) {
            mImageView = imageView;
            mUrl = url;
        }

        @Override
        public void run() {
            super.run();
            final Bitmap mBitmap = getImageFromUrl(mUrl);
            // A null bitmap from a failed download leaves the view untouched.
            if (mBitmap != null && mUIHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBitmap.getHeight() > mBitmap.getWidth()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        mImageView.setImageBitmap(mBitmap);
                    }
                });
            }
        }
    }


}
