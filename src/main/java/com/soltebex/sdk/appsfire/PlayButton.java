package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Round play button drawn over a video that does not play by itself.
 */
public class PlayButton extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTriangle = new Path();

    public PlayButton(Context context) {
        super(context);
        mCirclePaint.setColor(Color.argb(150, 0, 0, 0));
        mTrianglePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mCirclePaint);
        mTriangle.reset();
        mTriangle.moveTo(cx - size / 8f, cy - size / 5f);
        mTriangle.lineTo(cx + size / 5f, cy);
        mTriangle.lineTo(cx - size / 8f, cy + size / 5f);
        mTriangle.close();
        canvas.drawPath(mTriangle, mTrianglePaint);
    }
}
