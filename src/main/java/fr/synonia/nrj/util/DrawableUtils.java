/*
 * Builds drawables for the UI: a looping equalizer animation made of randomly chosen frames, and a
 * tinted drawable loaded from resources. The animation loads its frames with the application
 * context from BaseApplication, while the tint helper uses the caller's context.
 */
package fr.synonia.nrj.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;

import java.util.Random;

public class DrawableUtils {

    public static AnimationDrawable createRandomAnimation(){

        AnimationDrawable  animtionDraw = new AnimationDrawable();

        // Frames are picked uniformly from these six equalizer images.
        int [] bg = {R.drawable.equalizer_01,R.drawable.equalizer_02
                ,R.drawable.equalizer_03,R.drawable.equalizer_04,R.drawable.equalizer_05
                ,R.drawable.equalizer_06};
        // The bound is inclusive, so 101 frames are added. At 100 ms each, one cycle lasts about
        // 10.1 seconds before it repeats.
        for( int i = 0 ;i<=100 ;i++  )
        {
            int index = new Random().nextInt(bg.length);
            animtionDraw.addFrame(ContextCompat.getDrawable(BaseApplication.getAppContext(), bg[index]), 100);
        }
        animtionDraw.setOneShot(false);


        return animtionDraw;
    }

    /**
     * Return the drawable tinted with the given color.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int inputDrawableId, @ColorRes int color) {
        // Wrapping and then mutating makes the tint apply only to this instance, not to the
        // constant state shared by other users of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, inputDrawableId));
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, color));

        return drawable;
    }
}
