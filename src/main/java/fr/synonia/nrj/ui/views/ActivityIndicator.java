/*
 * Draws a circular pie spinner: a wedge in the next color grows clockwise from the top over the
 * remaining circle, which is drawn in the current color, and an optional logo is drawn on top.
 * init reads four colors, a duration and the logo from XML attributes, builds one fill Paint per
 * color, and starts a ValueAnimator that moves angle from 0 to 360, redrawing on every update.
 * After each full sweep, a delayed runnable restarts the animator and advances currentPaint
 * through first, second, third and fourth, then back to first. When a logo is set, onMeasure sizes
 * the view to the logo plus a 4 dp margin.
 */
package fr.synonia.nrj.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import fr.synonia.nrj.R;

public class ActivityIndicator extends View {
    /**
     * Each color stays white when the matching attribute is absent.
     */
    private int firstColor = Color.WHITE;
    private int secondColor = Color.WHITE;
    private int thirdColor = Color.WHITE;
    private int fourthColor = Color.WHITE;

    /**
     * In milliseconds; used both as the length of one sweep and as the pause before the next
     * sweep.
     */
    private int duration = 1000;

    private Paint firstPaint;
    private Paint secondPaint;
    private Paint thirdPaint;
    private Paint fourthPaint;
    private Paint shadowPaint;

    /**
     * Paint of the part of the circle not yet swept; the swept wedge uses the paint that
     * getNextColorPaint returns for it.
     */
    private Paint currentPaint;

    private Drawable logoDrawable;
    private float angle = 0;

    public ActivityIndicator (Context context) {
        super(context);
        init(null, 0);
    }

    public ActivityIndicator (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ActivityIndicator (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init (AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ActivityIndicator, defStyle, 0);

        // The field's current value is the fallback, so a missing attribute keeps white.
        firstColor = typedArray.getColor(R.styleable.ActivityIndicator_firstColor, firstColor);
        // Paint for the first color
        firstPaint = new Paint();
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(firstColor);
        firstPaint.setStyle(Paint.Style.FILL);
        // setFlags replaces all flags with ANTI_ALIAS_FLAG alone.
        firstPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        secondColor = typedArray.getColor(R.styleable.ActivityIndicator_secondColor, secondColor);

        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(secondColor);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        thirdColor = typedArray.getColor(R.styleable.ActivityIndicator_thirdColor, thirdColor);

        thirdPaint = new Paint();
        thirdPaint.setAntiAlias(true);
        thirdPaint.setColor(thirdColor);
        thirdPaint.setStyle(Paint.Style.FILL);
        thirdPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        fourthColor = typedArray.getColor(R.styleable.ActivityIndicator_fourthColor, fourthColor);

        fourthPaint = new Paint();
        fourthPaint.setAntiAlias(true);
        fourthPaint.setColor(fourthColor);
        fourthPaint.setStyle(Paint.Style.FILL);
        fourthPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        shadowPaint = new Paint ();
        shadowPaint.setColor (Color.WHITE);
        shadowPaint.setAntiAlias(true);

        // The layer is set again with shadowPaint as the layer paint; the shadow is then
        // configured on that same Paint object.
        setLayerType (LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);

        currentPaint = firstPaint;

        // Must be read before the animator is created, because setDuration uses it.
        duration = typedArray.getInteger(R.styleable.ActivityIndicator_duration, duration);

        // The logo is optional; the callback lets the drawable invalidate this view.
        if (typedArray.hasValue(R.styleable.ActivityIndicator_logoDrawable)) {
            logoDrawable = typedArray.getDrawable(R.styleable.ActivityIndicator_logoDrawable);
            logoDrawable.setCallback(this);
        }

        // No repeat count is set, so the animator runs once per start; repetition comes from the
        // posted restart.
        final ValueAnimator angleAnimator = ValueAnimator.ofFloat (0f, 360f);
        angleAnimator.setDuration (duration);
        angleAnimator.setInterpolator (new AccelerateDecelerateInterpolator());
        angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                // The final update of a run delivers the end value of exactly 360, so this branch
                // fires once per sweep.
                if (angle == 360f) {
                    // After a full turn, wait one duration, then restart with the next color
                    ActivityIndicator.this.postDelayed (new Runnable() {
                        @Override
                        public void run () {
                            angleAnimator.start();
                            // While the restart waits, angle stays at 360 and the whole circle
                            // shows the next color. The restart then resets angle near 0 while
                            // currentPaint becomes that same color, so the circle shows no jump in
                            // color.
                            currentPaint = getNextColorPaint();
                        }
                    }, duration);
                }
                invalidate();
            }
        });

        angleAnimator.start();

        typedArray.recycle();
    }

    /**
     * Gives the color after the current one, for example third when current is second, and wraps
     * from fourth back to first.
     */
    private Paint getNextColorPaint() {
        if (currentPaint.equals(firstPaint)) {
            return secondPaint;
        } else if (currentPaint.equals(secondPaint)) {
            return thirdPaint;
        } else if (currentPaint.equals(thirdPaint)) {
            return fourthPaint;
        } else if (currentPaint.equals(fourthPaint)) {
            return firstPaint;
        }
        return null;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(int exampleColor) {

    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public void setLogoDrawable(Drawable exampleDrawable) {
        this.logoDrawable = exampleDrawable;
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // The arcs fill this padded rectangle, so a view that is not square draws an ellipse.
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int availableHeight = getHeight() - paddingTop - paddingBottom;

        // Both arcs start at -90 degrees, which is the top. With angle 90, the next-color wedge
        // covers the top-right quarter and the current color fills the other 270 degrees starting
        // from the right.
        canvas.drawArc (new RectF (paddingLeft, paddingTop, paddingLeft + availableWidth, paddingTop + availableHeight), -90f, angle, true, getNextColorPaint());
        canvas.drawArc (new RectF (paddingLeft, paddingTop, paddingLeft + availableWidth, paddingTop + availableHeight), angle - 90f, 360 - angle, true, currentPaint);

        if (logoDrawable != null) {
            // The logo sits at its intrinsic size, inset 4 dp from the top-left padding corner and
            // neither centred nor scaled; at density 3 the inset is 12 px.
            logoDrawable.setBounds (
                    paddingLeft + (int) (4 * getResources().getDisplayMetrics().density),
                    paddingTop + (int) (4 * getResources().getDisplayMetrics().density),
                    paddingLeft + (int) (4 * getResources().getDisplayMetrics().density) + logoDrawable.getIntrinsicWidth(),
                    paddingTop + (int) (4 * getResources().getDisplayMetrics().density) + logoDrawable.getIntrinsicHeight());
            logoDrawable.draw (canvas);
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the logo plus 4 dp on each side, and the measure specs are ignored.
        // Without a logo, the view is measured from its layout as any view.
        if (logoDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, a 48 px logo at density 2 gives 48 + 16 = 64 px on each axis.
        int width = logoDrawable.getIntrinsicWidth() + (int) (8 * getResources().getDisplayMetrics().density);
        int height = logoDrawable.getIntrinsicHeight() + (int) (8 * getResources().getDisplayMetrics().density);

        setMeasuredDimension (width, height);
    }
}
