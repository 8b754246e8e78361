package com.soltebex.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.util.MNGAdClosePosition;

/**
 * Container that applies the position and visibility rules of a close button over its content.
 */
public class MNGCloseableContainer extends RelativeLayout {
    private MNGCloseButton mCloseButton;
    private CloseListener mCloseListener;
    private MNGAdClosePosition mClosePosition;

    public MNGCloseableContainer(Context context, MNGAdClosePosition closePosition) {
        super(context);
        // The dummy view must be child 0. It fills the container and consumes every touch, so
        // touches do not pass through to views behind the container.
        addDumyView();
        mClosePosition = closePosition;
        // The close button goes in at index 1, above the dummy. Content added later through
        // addView is also inserted at index 1, which pushes the close button to the end so it is
        // drawn on top.
        mCloseButton = createCloseButton(closePosition);
    }

    private void addDumyView() {
        View dummy = new View(getContext());
        dummy.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        super.addView(dummy, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Create the default closeButton.
     *
     * @param position The desired position for the close
     * @return The created close button.
     */
    private MNGCloseButton createCloseButton(MNGAdClosePosition position) {
        MNGCloseButton createdCloseButton = new MNGCloseButton(getContext());
        // The button stays hidden until applyCloseRegionBounds, setVisibility(true) or
        // showCountDown shows it.
        createdCloseButton.setVisibility(View.GONE);
        createdCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
            }
        });

        LayoutParams params = createLayoutParams(position);
        super.addView(createdCloseButton, params);

        return createdCloseButton;
    }

    /**
     * Create the LayoutParams placing the close in a corner of the container.
     *
     * @param position The desired position for the close
     * @return The LayoutParams according to the <code>position</code>
     */
    private RelativeLayout.LayoutParams createLayoutParams(MNGAdClosePosition position) {

        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Any position other than the three listed, TOPRIGHT included, goes to the top right. A
        // null position throws from the switch.
        switch (position) {
            case BOTTOMRIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case BOTTOMLEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case TOPLEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        return params;
    }

    @Override
    public void addView(View child) {
        // Index 1 puts content above the touch-eating dummy and below the close button.
        super.addView(child, 1);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, 1, params);
    }

    /**
     * Apply bounds for close button.
     *
     * @param closePosition   The desired close position
     * @param customClose     The custom close ad bounds, with the content as workspace
     * @param bounds          The base size, which is the container area
     */
    public void applyCloseRegionBounds(MNGAdClosePosition closePosition, Rect customClose, Rect bounds) {
        // The copy is needed because intersect changes customClose in place, so the caller's rect
        // ends up clipped. Each margin is how far the requested rect stuck out past bounds:
        // requested (-10,5,40,55) in bounds (0,0,320,50) gives left 10 and bottom 5. With no
        // overlap, intersect leaves the rect unchanged and all margins are 0.
        Rect requestedClose = new Rect(customClose);
        customClose.intersect(bounds);
        int leftMargin = Math.abs(requestedClose.left - customClose.left);
        int topMargin = Math.abs(requestedClose.top - customClose.top);
        int rightMargin = Math.abs(requestedClose.right - customClose.right);
        int bottomMargin = Math.abs(requestedClose.bottom - customClose.bottom);

        LayoutParams params = createLayoutParams(closePosition);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        mCloseButton.setLayoutParams(params);
        mCloseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the close.
     */
    public void hideCloseButton() {
        // The change is posted to the view's message queue. INVISIBLE keeps the button's layout
        // space, unlike GONE.
        post(new Runnable() {
            @Override
            public void run() {
                if (mCloseButton != null) {
                    mCloseButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Get the visibility state for the close.
     *
     * @return <code>true</code> if the close is shown on screen
     */
    public boolean isCloseVisible() {
        // This is also false when the button is detached or any ancestor is not visible.
        return mCloseButton.isShown();
    }

    /**
     * A listener who will fire when close is hit.
     *
     * @param listener MNGCloseableContainer.CloseListener
     */
    public void setOnCloseListener(CloseListener listener) {
        mCloseListener = listener;
    }

    /**
     * Show or hide the close button.
     *
     * @param value <code>true</code> to show the close at its default position
     */
    public void setVisibility(boolean value) {
        if (value) {
            // Fresh params drop any margins set by applyCloseRegionBounds.
            mCloseButton.setLayoutParams(createLayoutParams(mClosePosition));
            mCloseButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
        }
    }

    public void showCountDown(int countDownTime, final CountDownListener countDownListner) {
        mCloseButton.setVisibility(VISIBLE);
        mCloseButton.startCountDown(countDownTime, new MNGCloseButton.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                if (countDownListner != null) {
                    countDownListner.onCountDownFinish();
                }
            }
        });
    }

    /**
     * The count down listener.
     */
    public interface CountDownListener {
        /**
         * Called when the countdown has finished.
         */
        void onCountDownFinish();
    }

    /**
     * The listener interface for the close.
     */
    public interface CloseListener {
        /**
         * On close.
         */
        void onClose();
    }
}
