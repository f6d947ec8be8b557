/*
 * Draws gestures on a 600×600 LockView with synthetic touch events and checks what its listener
 * reports. Four or more distinct points report a digit string, two or three report failure, and
 * one reports nothing.
 */
package io.dcloud.creditquery.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import io.dcloud.creditquery.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the gesture lock reports four or more points as digits, two or three as a failure. */
public class LockViewTest extends AppTestBase {
    /**
     * Shared by every draw() call and cleared inside it, so each call returns only its own
     * reports.
     */
    private final StringBuilder reports = new StringBuilder();

    private String draw(int... xy) {
        LockView view = new LockView(RuntimeEnvironment.getApplication());
        // The view is sized to 600×600, laid out and drawn once before any touch is sent.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        view.setOnLockListener(new LockView.OnLockListener() {
            @Override
            public void setPwdSuccess(String pwd) {
                reports.append(pwd);
            }

            @Override
            public void setPwdFailure() {
                reports.append("failure");
            }
        });
        reports.setLength(0);
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair becomes ACTION_DOWN and the rest ACTION_MOVE, and i also serves as
            // the event time.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // ACTION_UP at (0,0) ends the gesture, and the listener reports then.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 99, MotionEvent.ACTION_UP, 0, 0, 0));
        return reports.toString();
    }

    @Test
    public void patternOfFourReportsDigits() {
        // With point centres at 100, 300 and 500 on each axis, (200,100) falls between points and
        // adds nothing. (100,100), (300,100), (500,100) and (500,300) give 1, 2, 3 and 6.
        assertEquals("1236", draw(100, 100, 200, 100, 300, 100, 500, 100, 500, 300));
    }

    @Test
    public void fewerPointsFailOrAreIgnoredAndNoPointCountsTwice() {
        assertEquals("failure", draw(100, 100, 300, 100));
        assertEquals("failure", draw(100, 100, 300, 100, 500, 100));
        assertEquals("", draw(300, 300));
        // Coming back to points 1 and 2 adds nothing, so only three distinct points count and the
        // gesture fails.
        assertEquals("failure", draw(100, 100, 300, 100, 100, 100, 300, 100, 500, 100));
    }
}
