/*
 * Checks several plain screens, built directly rather than through navigation. The about, password
 * and order-detail pages are checked by their visible text. The report-login screen is checked for
 * tabs over a pager that ignores swipes. Activity_ShotImg must show an image file named by its
 * path extra.
 */
package io.dcloud.creditquery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the plain screens show their content and titles. */
public class PlainScreensTest extends AppTestBase {

    /**
     * The intent may be null, as it is for the screens here that need no extras.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void aboutChangePwdAndOrderDetailsShowContent() throws Exception {
        Activity_About about = start(Activity_About.class, null);
        // The expected strings end each visible text with a newline; the about page must begin
        // with 联系我们, and its back image finishes it.
        assertTrue(texts(about.getWindow().getDecorView()).startsWith("联系我们\n"));
        waitForImage(about.imageView);
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());

        Activity_ChangePwd pwd = start(Activity_ChangePwd.class, null);
        assertEquals("设置新密码\n请设置新密码\n", texts(pwd.getWindow().getDecorView()));

        Activity_OrderDatails order = start(Activity_OrderDatails.class, null);
        assertEquals("订单详情\n", texts(order.getWindow().getDecorView()));
    }

    @Test
    public void reportLoginHasThreeTabsOverPagerThatDoesNotSwipe() {
        ActMomentReportLogin act = start(ActMomentReportLogin.class, null);
        assertEquals("好\n怀疑\n坏\n", texts(act.getWindow().getDecorView()));
        // A horizontal drag from x 300 to x 10 within 100 ms leaves the pager on item 0, while
        // selecting tab 2 still moves it to page 2.
        long t = SystemClock.uptimeMillis();
        act.mViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        act.mViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        act.mViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(0, act.mViewPager.getCurrentItem());
        act.mTabLayout.getTabAt(2).select();
        assertEquals(2, act.mViewPager.getCurrentItem());
    }

    @Test
    public void shotImgShowsGivenImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A 20 by 30 PNG: whatever scaling the view applies, the shown bitmap must keep the 30/20
        // = 1.5 height-to-width ratio within 0.01.
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Activity_ShotImg shot = start(Activity_ShotImg.class,
                new Intent().putExtra("path", file.getPath()));
        assertEquals("我的报告\n", texts(shot.getWindow().getDecorView()));
        waitForImage(shot.imageView);
        Bitmap shown = ((BitmapDrawable) shot.imageView.getDrawable()).getBitmap();
        assertEquals(1.5, shown.getHeight() / (double) shown.getWidth(), 0.01);
    }
}
