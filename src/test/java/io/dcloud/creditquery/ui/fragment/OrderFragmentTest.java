/*
 * Tests the orders tab. A new user first sees the empty view, whose button opens Activity_Report.
 * After two queries the list shows them newest first, and a row opens that query's page.
 * loginToTab() is shared with MyFragmentTest and walks the real login screen: captcha dialog, an
 * SMS code read back from the test server, and the agreement box. That way the server knows the
 * user by the time the main screen opens. query() fills in and submits the report form and returns
 * the URL the report screen passes on.
 */
package io.dcloud.creditquery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.activity.Activity_Login;
import io.dcloud.creditquery.ui.activity.Activity_Report;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.utils.CaptchaUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the orders tab lists the user's queries, or the empty view that opens one. */
public class OrderFragmentTest extends AppTestBase {

    /** Logs in through Activity_Login as a user does (13800138000) and opens the main screen on the tab. */
    static ActivityController<MainActivity> loginToTab(int tab) throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phonepwd)).setText("13800138000");
        // Asking for a code opens the captcha dialog first.
        login.findViewById(R.id.getcheckmsg).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.dialoget_edit)).setText(CaptchaUtil.build().getCode());
        captcha.findViewById(R.id.dialoget_sure).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2); // the second toast: the app has the sendMsg answer
        ((EditText) login.findViewById(R.id.login_pwd)).setText(server.lastSmsCode("13800138000"));
        ((CheckBox) login.findViewById(R.id.login_deal2)).setChecked(true);
        // Login needs the phone, the SMS code and the ticked agreement box. The intent it starts
        // is then replayed into MainActivity.
        login.findViewById(R.id.login_tologin).performClick();
        // The controller is returned rather than the activity so a test can drive the lifecycle
        // later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, waitForStart(login)).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tab)).getTabAt(tab).getCustomView().performClick();
        return main;
    }

    /**
     * Fills in a name, ID card and phone that pass Check's rules and ticks the agreement. It then
     * submits and returns the queryUrl extra of the activity the report screen starts.
     */
    private static String query(Intent intent, String phone) throws Exception {
        Activity_Report report = Robolectric.buildActivity(Activity_Report.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.report_ev_name)).setText("张三");
        ((EditText) report.findViewById(R.id.report_ev_idcard)).setText("11010519491231002X");
        ((EditText) report.findViewById(R.id.report_ev_phone)).setText(phone);
        ((CheckBox) report.findViewById(R.id.report_deal)).setChecked(true);
        report.findViewById(R.id.report_goquery).performClick();
        return waitForStart(report).getStringExtra("queryUrl");
    }

    @Test
    public void emptyViewOpensQueryAndListShowsQueriesNewestFirst() throws Exception {
        noCleartext(); // login, queries and orders travel over HTTPS
        ActivityController<MainActivity> controller = loginToTab(2);
        MainActivity main = controller.get();
        final OrderFragment orders = fragment(main, OrderFragment.class);
        // A new user has no orders, so the empty layout appears once the answer arrives and the
        // list stays hidden.
        waitUntil(() -> orders.emptyorderLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.rlv.getVisibility());
        orders.goqueryBtn.performClick();
        Intent open = waitForStart(main);
        assertEquals(Activity_Report.class.getName(), open.getComponent().getClassName());
        // The empty view opens the report form with type 2.
        assertEquals(2, open.getIntExtra("type", 0));
        // Both queries reuse the same intent, and each one builds its own Activity_Report.
        String first = query(open, "13800138000");
        query(open, "13900139000");

        // The full pause, stop, restart, start and resume cycle is what makes the tab load orders
        // again here, and the wait covers that reload.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> orders.rlv.getVisibility() == View.VISIBLE && orders.rlv.getAdapter().getItemCount() == 2);
        RecyclerView list = orders.rlv;
        // Rows exist as children only after a manual measure and layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Newest first: row 0 is the second query, with its phone masked.
        assertTrue(texts(list.getChildAt(0)).startsWith("139****9000\n"));
        // The older row shows its masked phone, then a time formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(texts(list.getChildAt(1)).matches("138\\*\\*\\*\\*8000\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        assertEquals(View.GONE, orders.emptyorderLayout.getVisibility());

        list.getChildAt(1).performClick();
        Intent web = waitForStart(main);
        // Row 1 is the first query, so the order URL it opens equals the URL that query returned.
        assertEquals(first, web.getStringExtra("orderUrl"));
        Activity_Web page = Robolectric.buildActivity(Activity_Web.class, web).setup().get();
        assertEquals("查询记录", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
