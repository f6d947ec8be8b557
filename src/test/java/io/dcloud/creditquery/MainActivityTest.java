/*
 * Robolectric tests of MainActivity's tab bar. They check which page each tapped tab shows and
 * which icon is highlighted. They also check that the back key first returns to the earlier page
 * and then asks before leaving. The stored loan switch decides whether the second tab is the loan
 * tab or the news tab.
 */
package io.dcloud.creditquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the four main tabs, their icons and the back key. */
public class MainActivityTest extends AppTestBase {
    private MainActivity main;

    /**
     * The switch is stored before the activity is built so that creation already sees it.
     */
    private void open(boolean loanSwitch) {
        SharedPreferencesUtils.setSwitchState(loanSwitch);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(int tab) {
        main.tabLayout.getTabAt(tab).getCustomView().performClick();
        // Runs the work the click posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a full key press, down then up, and returns the latest dialog, which is null while
     * none has been shown in this test.
     */
    private Dialog back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Icons are compared by the resource each drawable was created from; names ending in 1 mark
     * the selected tab, for example order1 after tapping tab 2.
     */
    private void assertShown(int page, int... icons) {
        assertEquals(page, main.viewPager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            ImageView icon = (ImageView) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsThenAsks() throws Exception {
        open(true);
        assertEquals("首页\n贷款\n订单\n我的\n", texts(main.tabLayout));
        assertShown(0, R.mipmap.home1, R.mipmap.loan, R.mipmap.order, R.mipmap.my);
        tap(2);
        assertShown(2, R.mipmap.home, R.mipmap.loan, R.mipmap.order1, R.mipmap.my);
        // The first back only returns to page 0, so no dialog exists yet.
        assertEquals(null, back());
        assertShown(0, R.mipmap.home1, R.mipmap.loan, R.mipmap.order, R.mipmap.my);
        Dialog dialog = back();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("马上就要成功了\n您确定要离开我吗>_<\n"));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Cancel closes the dialog without finishing the activity.
        assertFalse(dialog.isShowing() || main.isFinishing());
        back().findViewById(R.id.dialog_sure).performClick();
        assertTrue(main.isFinishing());
    }

    // Switch off: news icons; after two changes back returns to the one before, then asks.
    @Test
    public void backAfterTwoChangesReturnsOnceThenAsks() throws Exception {
        open(false);
        tap(1);
        tap(3);
        // After tapping tabs 1 then 3, back returns to tab 1 rather than to the first page.
        assertEquals(null, back());
        assertShown(1, R.mipmap.home, R.mipmap.news1, R.mipmap.order, R.mipmap.my);
        assertTrue(back().isShowing());
        assertEquals(1, main.viewPager.getCurrentItem());
    }
}
