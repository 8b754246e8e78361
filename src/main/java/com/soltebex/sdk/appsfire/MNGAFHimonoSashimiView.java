/*
 * A Himono-style ad view that keeps its style colors in Paint objects, so each color getter and
 * setter simply reads or writes the matching paint. A click runs performClick, which reports the
 * ad click through onAdClicked before the base click handling. finish releases the app icon bitmap
 * once, guarded by a flag, while still forwarding every call to the base class.
 * setActionButtonState switches the pushed state on the UI thread and redraws, which requires the
 * context passed to the constructor to be an Activity.
 */
package com.soltebex.sdk.appsfire;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;

public class MNGAFHimonoSashimiView extends MNGAFBaseSashimiView {

	static final String TAG = "MNGAFHimonoSashimiView";

	// Himono fixed assets
	BitmapDrawable	m_deviceImage	= null;

	/**
	 * Kept so setActionButtonState can cast it to Activity and post work to the UI thread.
	 */
	Context	m_context	= null;

	final float m_fIconHeightFraction	= 0.72f;
	final float m_fTextHeightFraction	= 0.75f;

	float m_fAdBadgeWidthFraction = 0.125f;


	/**
	 * Set on the first finish call so the icon bitmap is recycled only once.
	 */
	boolean	m_bFinished	= false;

	public MNGAFHimonoSashimiView( Context context, MNGBaseAdContainer.ImpressionListener listener, MNGAdResponse adResponse ) {
		super( context, listener, adResponse );

		m_context = context;
	}

	void onActionButtonClicked() {
		this.onAdClicked();
	}

	@Override
	public boolean performClick() {
		// Reports the ad click before the base handler runs any attached click listener.
		this.onActionButtonClicked();
		return super.performClick();
	}

	@Override
	public void finish() {
		// The base finish runs on every call; only the icon release below is guarded.
		super.finish();

		if( !m_bFinished ) {
			m_bFinished = true;
			if( m_iconImage != null ) {
				// Recycling frees the bitmap's pixel memory, so the icon must not be drawn
				// afterwards; clearing the reference keeps a later pass from touching it.
				m_iconImage.getBitmap().recycle();
				m_iconImage = null;
			}
		}
	}


	// ===================================================================================================

	boolean	m_bAdIsLandscape	= false;
	boolean m_bSizeKnown		= false;

	// Paints
	Paint		m_backgroundPaint = new Paint();
	Paint		m_appIconBorderPaint = new Paint();
	TextPaint	m_appNameTextPaint = new TextPaint();
	TextPaint	m_appDetailsTextPaint = new TextPaint();
	TextPaint	m_actionButtonTextPaint = new TextPaint();
	Paint		m_actionButtonNormalPaint = new Paint();
	Paint		m_actionButtonPushedPaint = new Paint();

	AFAdSDKSashimiStyleMode m_styleMode;

	@Override
	public AFAdSDKSashimiStyleMode getStyleMode() {
		return m_styleMode;
	}

	@Override
	public int getContentBackgroundColor() {
		// The paints are created with the view, so these color accessors can be called at any
		// time.
		return m_backgroundPaint.getColor();
	}

	@Override
	public void setContentBackgroundColor( int color ) {
		m_backgroundPaint.setColor( color );
	}

	@Override
	public int getIconBorderColor() {
		return m_appIconBorderPaint.getColor();
	}

	@Override
	public int getTaglineTextColor() {
		return m_appDetailsTextPaint.getColor();
	}

	@Override
	public void setTaglineTextColor( int color ) {
		m_appDetailsTextPaint.setColor( color );
	}

	@Override
	public int getTitleTextColor() {
		return m_appNameTextPaint.getColor();
	}

	@Override
	public void setTitleTextColor( int color ) {
		m_appNameTextPaint.setColor( color );
	}

	@Override
	public int getCallToActionButtonColor( boolean buttonPushed ) {
		// The pushed and normal button states each keep their own paint, so the flag picks which
		// color is read.
		if( buttonPushed ) {
			return m_actionButtonPushedPaint.getColor();
		} else {
			return m_actionButtonNormalPaint.getColor();
		}
	}

	@Override
	public void setCallToActionButtonColor( boolean buttonPushed, int color ) {
		if( buttonPushed ) {
			m_actionButtonPushedPaint.setColor( color );
		} else {
			m_actionButtonNormalPaint.setColor( color );
		}
	}

	@Override
	public int getBlurOverlayColor() {
		// Fixed ARGB value: alpha 0x4c is 76 of 255, about 30% opaque white.
		return 0x4cffffff;
	}

	@Override
	public void setBlurOverlayColor( int color ) {

	}

	@Override
	public float getBlurRadius() {
		return m_fBlurRadius;
	}

	// ==============================================================================

	// Appicon image
	BitmapDrawable m_iconImage = null;



	// Mask to clip the appicon image ( to round edges, etc )
	BitmapDrawable m_roundMaskImage = null;

	// banner bmp to show above app bar, if provided
	BitmapDrawable m_screenshotImage = null;

	// blurry background image for Sashimi mode
	BitmapDrawable m_blurredImage = null;

	// Ad badge bitmap
	BitmapDrawable mAdBadgeImage = null;

	float	m_fBlurRadius		= 0.0f;
	boolean	m_bActionButtonPushed = false;

	int m_nViewWidth		= 0;
	int m_nViewHeight		= 0;
	int m_nTotalViewWidth	= 0;
	int m_nTotalViewHeight	= 0;

	int	m_nViewX = 0;
	int	m_nViewY = 0;

	int m_nViewHeightForFrac = 0;

	// ==============================================================================

	@Override
	public void provideAssets(Bitmap icon, Bitmap screenshot) {
		super.provideAssets(icon, screenshot);
	}

	/**
	 * Casting the context fails with ClassCastException when it is not an Activity; the state
	 * change and invalidate run on the UI thread because views must be redrawn there.
	 */
	void setActionButtonState( final boolean bPushed ) {
		((Activity)m_context).runOnUiThread( new Runnable() {
			@Override
			public void run() {
				m_bActionButtonPushed = bPushed;
				invalidate();
			}
		} );
	}
}
