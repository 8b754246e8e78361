/*
 * Turns a Zone's size, gravity, position, margins and background into Android layout parameters
 * for two hosts: a floating overlay window (buildWindowParams) or a child of a FrameLayout
 * (buildFrameParams). Each builder starts from full-screen, top-left defaults and overrides only
 * what the zone supplies. Dp values go through AndroidUtils.dpToPx. Gravity names are looked up by
 * reflection on android.view.Gravity.
 */
package io.presage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import io.presage.model.Zone;
import io.presage.model.Margins;
import io.presage.model.Position;
import io.presage.model.Size;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.log4j.Logger;

public class LayoutParamsFactory {
    private static Logger log = Logger.getLogger(LayoutParamsFactory.class);

    /**
     * Starts from the overlay defaults. Width, height, x and y are replaced only when the zone's
     * value is above zero, so zero or negative values keep MATCH_PARENT or offset 0. For example,
     * a width of 120.6 rounds to 121 dp, which becomes 242 px at density 2.
     */
    public static WindowManager.LayoutParams buildWindowParams(
            final Context context, final Zone zone) {
        WindowManager.LayoutParams animParams = createOverlayWindowParams();
        Size size = zone.getSize();
        if (size != null) {
            if (size.width > 0) {
                animParams.width = AndroidUtils.dpToPx(context, Math
                        .round(size.width));
            }
            if (size.height > 0) {
                animParams.height = AndroidUtils.dpToPx(context, Math
                        .round(size.height));
            }
        }

        // A present list replaces the default LEFT|TOP entirely. The names are upper-cased and
        // OR-ed, so ["top","right"] becomes TOP|RIGHT. Unknown names are logged and skipped, and
        // an empty list leaves gravity at 0.
        List<String> gravityParts = zone.getGravity();
        if (gravityParts != null) {
            animParams.gravity = 0;
            for (String gravity : gravityParts) {
                try {
                    Field field = Gravity.class.getDeclaredField(gravity
                            .toUpperCase());
                    animParams.gravity |= field.getInt(null);
                } catch (NoSuchFieldException e) {
                    log.warn(gravity + "is not a field of the class Gravity.");
                } catch (IllegalAccessException e) {
                    log.warn("Unable to access the field " + gravity
                            + " of the class Gravity.");
                }
            }
        }

        Position position = zone.getPosition();
        if (position != null) {
            if (position.x > 0) {
                animParams.x = AndroidUtils.dpToPx(context,
                        Math.round(position.x));
            }
            if (position.y > 0) {
                animParams.y = AndroidUtils.dpToPx(context,
                        Math.round(position.y));
            }
        }

        return animParams;
    }

    /**
     * Works like buildWindowParams, but margins are applied whenever present, including zero
     * values, and there is no x/y position.
     */
    public static FrameLayout.LayoutParams buildFrameParams(
            final Context context, final Zone zone) {
        FrameLayout.LayoutParams layoutParams = createFullScreenParams();

        Size size = zone.getSize();
        if (size != null) {
            if (size.width > 0) {
                layoutParams.width = AndroidUtils
                        .dpToPx(context, Math.round(size.width));
            }
            if (size.height > 0) {
                layoutParams.height = AndroidUtils
                        .dpToPx(context, Math.round(size.height));
            }
        }

        List<String> gravityParts = zone.getGravity();
        if (gravityParts != null) {
            layoutParams.gravity = 0;
            for (String gravity : gravityParts) {
                try {
                    Field field = Gravity.class.getDeclaredField(gravity
                            .toUpperCase());
                    layoutParams.gravity |= field.getInt(null);
                } catch (NoSuchFieldException e) {
                    log.warn(gravity + "is not a field of the class Gravity.");
                } catch (IllegalAccessException e) {
                    log.warn("Unable to access the field " + gravity
                            + " of the class Gravity.");
                }
            }
        }

        Margins margins = zone.getMargins();
        if (margins != null) {
            layoutParams.setMargins(
                    AndroidUtils.dpToPx(context, margins.left),
                    AndroidUtils.dpToPx(context, margins.top),
                    AndroidUtils.dpToPx(context, margins.right),
                    AndroidUtils.dpToPx(context, margins.bottom)
            );
        }

        return layoutParams;
    }

    public static FrameLayout.LayoutParams createFullScreenParams() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * The window covers the screen at the top-left by default. TYPE_PHONE makes it a system-level
     * overlay, and TRANSLUCENT allows transparent pixels. FLAG_NOT_TOUCH_MODAL sends touches
     * outside the window to the windows behind it.
     */
    public static WindowManager.LayoutParams createOverlayWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.setTitle("Load Average");
        return params;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it can't parse. A missing
     * background makes the view transparent instead of leaving its previous colour.
     */
    public static void applyBackground(View view, Zone zone) {
        String backgroundStr = zone.getBackground();
        if (backgroundStr != null) {
            view.setBackgroundColor(Color.parseColor(backgroundStr));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
