/*
 * Tests HomeFragment inside MainActivity with the loan switch on and off. home stores the switch,
 * builds MainActivity, finds the fragment and waits until the load layout's status is 11 and the
 * ticker and both lists are filled. tap idles the looper, clicks a view and returns the intent
 * that was started. lastClick waits for the server's click log to grow past a given size and
 * returns the entry at that index, so tests record the size before tapping. The tests check the
 * content shown, where each tap leads and which taps the server logs.
 */
package io.dcloud.creditquery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ganxin.library.LoadDataLayout;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.HomeExposureAdapter;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.ui.activity.Activity_Exposure;
import io.dcloud.creditquery.ui.activity.Activity_Report;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.activity.Actvity_Article;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the home page, switch on and off, and its taps. */
public class HomeFragmentTest extends AppTestBase {

    /** MainActivity with the given switch, once its home page has loaded. */
    public static HomeFragment home(boolean loanSwitch) throws Exception {
        // The switch is stored before the activity is built, so the page has it when it loads.
        SharedPreferencesUtils.setSwitchState(loanSwitch);
        HomeFragment home = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        waitLoaded(home);
        return home;
    }

    /** Waits until the page shows the ticker, its list and the articles. */
    private static void waitLoaded(final HomeFragment home) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All conditions must hold at once: status 11, at least one ticker child, and an
                // adapter on both the product and article lists.
                return status(home) == 11 && home.common_viewflipper.getChildCount() > 0
                        && home.loanRlv.getAdapter() != null && home.articleRlv.getAdapter() != null;
            }
        });
        // A further 100 ms of looper time lets work posted after loading run before the tests read
        // the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int status(HomeFragment home) {
        return ((LoadDataLayout) home.getView().findViewById(R.id.loadlayout_fragment)).getStatus();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position has to be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View footer(HomeFragment home, int position) {
        // The footer row's first child is what gets clicked: position 3 when products are shown,
        // position 4 with exposures.
        return ((ViewGroup) row(home.loanRlv, position)).getChildAt(0);
    }

    /**
     * Returns entry count of the log, the first click logged after the caller recorded count as
     * the log size.
     */
    private Map<String, String> lastClick(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.clicks().size() > count;
            }
        });
        return server.clicks().get(count);
    }

    /**
     * Idles first so earlier posted work settles, then clicks and waits for the activity to start
     * something.
     */
    private Intent tap(HomeFragment home, View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        return waitForStart(home.getActivity());
    }

    // Switch on: ticker, banner, three products, two articles; banner and product taps are counted.
    @Test
    public void switchOnShowsHomeAndCountsTaps() throws Exception {
        HomeFragment home = home(true);
        // Ticker children 0 and 2 each show two lines, and child 2 pairs the last line with the
        // first, so the ticker wraps around.
        assertEquals(3, home.common_viewflipper.getChildCount());
        assertEquals("警惕冒充客服的诈骗电话\n借款前请核实平台资质\n", texts(home.common_viewflipper.getChildAt(0)));
        home.common_viewflipper.setDisplayedChild(2);
        assertEquals("逾期催收须合法合规\n警惕冒充客服的诈骗电话\n", texts(home.common_viewflipper.getChildAt(2)));
        // Four rows: the three products plus the footer.
        assertEquals(4, home.loanRlv.getAdapter().getItemCount());
        assertEquals("社保断缴有何影响\n2018-06-28\n社保卡怎么激活\n2018-06-25\n", texts(home.articleRlv));
        // Child 1 of the banner is its title view. Each 3000 ms step moves to the next banner, and
        // after the third it returns to the first.
        TextView title = (TextView) home.banner.getChildAt(1);
        for (String t : new String[]{"新人专享低息贷", "征信报告一键查", "信用卡申请指南", "新人专享低息贷"}) {
            assertEquals(t, title.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        int clicks = server.clicks().size();
        // The loop idles four times, 12000 ms in all, leaving the second banner shown. The tap
        // therefore opens banner 2 with argState 1 and logs ctype 3 with cid 2.
        Intent web = tap(home, home.banner);
        assertEquals(Activity_Web.class.getName(), web.getComponent().getClassName());
        assertEquals("http://zx.loanhub.example/page/banner/2", web.getStringExtra("linkUrl"));
        assertEquals("征信报告一键查", web.getStringExtra("myTitle"));
        assertEquals(1, web.getIntExtra("argState", 0));
        Map<String, String> click = lastClick(clicks);
        assertEquals("3", click.get("ctype"));
        assertEquals("2", click.get("cid"));

        // A product tap opens the product's plist href as loanUrl and logs ctype 1 with the
        // product id as cid.
        Loan.DataBean product = home.loanListLimit.get(1);
        web = tap(home, row(home.loanRlv, 1));
        assertEquals(product.getPlist().getHref(), web.getStringExtra("loanUrl"));
        click = lastClick(clicks + 1);
        assertEquals("1", click.get("ctype"));
        assertEquals(product.getId() + "", click.get("cid"));
    }

    // Every other tap opens its page; the product footer turns to tab 1.
    @Test
    public void tapsOpenTheirPages() throws Exception {
        HomeFragment home = home(true);
        MainActivity main = (MainActivity) home.getActivity();
        assertEquals(Activity_Exposure.class.getName(),
                tap(home, home.common_viewflipper.getChildAt(1)).getComponent().getClassName());
        assertEquals("http://zx.loanhub.example/page/article/25",
                tap(home, row(home.articleRlv, 0)).getStringExtra("articleUrl"));
        assertEquals(Actvity_Article.class.getName(), tap(home, home.articleMore).getComponent().getClassName());
        // The first report link opens type 1 with 黑名单查询; the second link and mQuery open type 2
        // with 年度总结.
        View[] reports = {home.home_link1, home.home_link2, home.mQuery};
        for (int i = 0; i < 3; i++) {
            Intent report = tap(home, reports[i]);
            assertEquals(Activity_Report.class.getName(), report.getComponent().getClassName());
            assertEquals(i == 0 ? 1 : 2, report.getIntExtra("type", 0));
            assertEquals(i == 0 ? "黑名单查询" : "年度总结", report.getStringExtra("myTitle"));
        }
        Intent calc = tap(home, home.home_link4);
        assertEquals("计算器", calc.getStringExtra("myTitle"));
        assertTrue(calc.getStringExtra("linkUrl").contains("Calculator"));
        shadowOf(Looper.getMainLooper()).idle();
        // home_link3 only shows a toast, so it is clicked directly instead of through tap, which
        // waits for a started activity.
        home.home_link3.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("正在加班开发中"));
        // The products footer switches MainActivity's pager to page 1 instead of starting an
        // activity.
        footer(home, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
    }

    // Switch off: four exposures instead of products, their footer opens the exposure list.
    @Test
    public void switchOffListsFourExposures() throws Exception {
        HomeFragment home = home(false);
        assertTrue(home.loanRlv.getAdapter() instanceof HomeExposureAdapter);
        // Five rows: four exposures plus the footer at position 4.
        assertEquals(5, home.loanRlv.getAdapter().getItemCount());
        assertEquals("注意识别虚假贷款广告\n", texts(row(home.loanRlv, 3)));
        assertEquals(Activity_Exposure.class.getName(), tap(home, footer(home, 4)).getComponent().getClassName());
    }

    // A rebuilt view loads again, with the same three products and three banners.
    @Test
    public void rebuiltViewLoadsAgain() throws Exception {
        HomeFragment home = home(true);
        // Detaching and attaching rebuild the view; after the visible hint is set and the page
        // loads again, neither the products nor the banners are doubled.
        home.getFragmentManager().beginTransaction().detach(home).commitNow();
        home.getFragmentManager().beginTransaction().attach(home).commitNow();
        home.setUserVisibleHint(true);
        waitLoaded(home);
        assertEquals(4, home.loanRlv.getAdapter().getItemCount());
        assertEquals(3, home.bannerList.size());
    }

    // Without the back end the loading view stays.
    @Test
    public void loadingStaysUntilBannerLoads() throws Exception {
        // With the back end down, after half a second and an idle the layout's status is still 10
        // rather than 11.
        backendDown();
        SharedPreferencesUtils.setSwitchState(true);
        HomeFragment home = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, status(home));
    }
}
