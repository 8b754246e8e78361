// Stand-in for the Smart AdServer SDK's bundled bitmaps (ad service, not served by any registry):
// the play button is drawn, a white triangle.
package com.smartadserver.android.library.res;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class SASBitmapResources {

    public static final Bitmap PLAY_BUTTON = drawPlayButton(96);

    private static Bitmap drawPlayButton(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Path triangle = new Path();
        triangle.moveTo(size * 0.3f, size * 0.2f);
        triangle.lineTo(size * 0.8f, size * 0.5f);
        triangle.lineTo(size * 0.3f, size * 0.8f);
        triangle.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawPath(triangle, paint);
        return bitmap;
    }
}
