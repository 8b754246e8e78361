// Stand-in for the Play Services cast framework's feature-highlight overlay (not served; its helpers
// zzb..zzk are in src/main/java): a ViewGroup holding a text view that zzk places next to the target
// rect, an outer zone covering target and text, and an inner circle on the target.
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class zza extends ViewGroup {

    final InnerCircle zzasS = new InnerCircle();
    zzh zzata;
    Animator zzasW;
    private final OuterZone outerZone = new OuterZone();
    private final TextView textView;
    private final zzk textLayout;
    private final Rect target = new Rect();

    public zza(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView);
        textLayout = new zzk(this);
    }

    /** True when the point lies in the outer zone. */
    boolean zzc(float x, float y) {
        return outerZone.bounds.contains((int) x, (int) y);
    }

    /** Places the text again for the current target. */
    void zznN() {
        textLayout.zza(target, new Rect(0, 0, getWidth(), getHeight()));
    }

    /** The pulse that runs while the highlight shows. */
    Animator zznR() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.8f, 1f).setDuration(1000L);
    }

    View zznO() {
        return textView;
    }

    OuterZone zznP() {
        return outerZone;
    }

    InnerCircle zznQ() {
        return zzasS;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        zznN();
    }

    static final class OuterZone {
        final Rect bounds = new Rect();

        void zzb(Rect target, Rect text) {
            bounds.set(target);
            bounds.union(text);
        }
    }

    static final class InnerCircle {
        private float centerX;
        private float centerY;
        private float radius;

        void zzc(Rect target) {
            centerX = target.exactCenterX();
            centerY = target.exactCenterY();
            radius = Math.max(target.width(), target.height()) / 2f;
        }

        boolean zzd(float x, float y) {
            float dx = x - centerX;
            float dy = y - centerY;
            return dx * dx + dy * dy <= radius * radius;
        }
    }
}
