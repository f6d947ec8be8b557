/*
 * Draws circles that grow from the view's centre and fade out. While running, creator stores a
 * start time in circles every duration / 3 ms. onDraw turns each start time into a progress
 * fraction, draws the matching circle, drops circles that have lived a full duration, and
 * schedules another frame while any remain. start begins the cycle, and detaching from the window
 * stops it.
 */
package io.dcloud.creditquery.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：从中心不断扩散并渐隐的圆
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds, one per live circle, oldest first.
     */
    private final List<Long> circles = new ArrayList<>();
    private long duration = 2000;
    private float initialRadius;
    private float maxRadius;
    private int color = Color.WHITE;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circles.add(System.currentTimeMillis());
                invalidate();
                // With the default 2000 ms a new circle appears every 666 ms, so about three are
                // on screen at once.
                postDelayed(creator, duration / 3);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also changes the lifetime of circles already in the list, since onDraw measures their age
     * against the current value.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * The setters only store values; they take effect on the next onDraw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // The running guard keeps a second start from launching a second chain of creator posts.
        if (!running) {
            running = true;
            creator.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // Removing the pending post ends the chain; circles already stored are not cleared.
        removeCallbacks(creator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = circles.iterator();
        while (iterator.hasNext()) {
            long elapsed = now - iterator.next();
            // A circle that has lived a full duration is removed here, so the list does not keep
            // growing while the view runs.
            if (elapsed >= duration) {
                iterator.remove();
                continue;
            }
            float percent = interpolator.getInterpolation((float) elapsed / duration);
            paint.setColor(color);
            // Alpha fades from the colour's own alpha down to 0; with a linear interpolator at
            // percent 0.5, an opaque colour (alpha 255) draws at 127.
            paint.setAlpha((int) (Color.alpha(color) * (1 - percent)));
            // With an initial radius of 20 and a maximum of 100, percent 0.5 gives a radius of 20
            // + 80 × 0.5 = 60.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * percent, paint);
        }
        if (!circles.isEmpty()) {
            // Redraws about every 10 ms while circles remain, and stops once all have expired.
            postInvalidateDelayed(10);
        }
    }
}
