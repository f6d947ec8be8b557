/*
 * Tests Activity_Report, the report-query form opened with an int type extra and a myTitle extra.
 * The helpers open it with those extras, fill the name, ID-card and phone fields, and submit while
 * reading the latest toast. The tests check the order of field validation and that the terms box
 * gates the server query. They also check that a successful query opens Activity_Web with a report
 * address and finishes the form. Inputs entered for one type must show again when that type is
 * reopened, but not for the other type.
 */
package io.dcloud.creditquery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the report query checks its form, queries the server and opens the report page. */
public class Activity_ReportTest extends AppTestBase {

    /**
     * Builds and sets up the activity with the type and title extras the home page sends, for
     * example type 1 with 黑名单查询.
     */
    private static Activity_Report open(int type, String title) {
        Intent intent = new Intent().putExtra("type", type).putExtra("myTitle", title);
        return Robolectric.buildActivity(Activity_Report.class, intent).setup().get();
    }

    private static void fill(Activity_Report report, String name, String idcard, String phone) {
        report.name.setText(name);
        report.idcard.setText(idcard);
        report.phone.setText(phone);
    }

    /**
     * Idles the looper before clicking, so work posted by earlier steps has run; the returned
     * toast is the latest one after the click.
     */
    private static String submit(Activity_Report report) {
        shadowOf(Looper.getMainLooper()).idle();
        report.goquery.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins the three fields with single spaces, so an empty form reads as two spaces.
     */
    private static String shown(Activity_Report report) {
        return report.name.getText() + " " + report.idcard.getText() + " " + report.phone.getText();
    }

    @Test
    public void queryFromHomeOpensReportPage() throws Exception {
        // A stored user and login state 1 let the home link open the report form, which is built
        // from the intent MainActivity started.
        SharedPreferencesUtils.setUserInfo("7001", "13800138000");
        SharedPreferencesUtils.setLoginState(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_link1).performClick();
        Activity_Report report = Robolectric.buildActivity(Activity_Report.class, waitForStart(main)).setup().get();
        // The server's query count is recorded before submitting, so exactly one new query can be
        // checked.
        int queries = server.queryCount();
        fill(report, "张三", "11010519491231002X", "13800138000");
        report.dealCb.setChecked(true);
        report.goquery.performClick();
        Intent web = waitForStart(report);
        assertEquals(queries + 1, server.queryCount());
        // The started page gets a report address under /Information/, the form's title, and
        // Activity_Web as its target; the form finishes.
        assertTrue(web.getStringExtra("queryUrl").startsWith("http://zx.loanhub.example/Information/"));
        assertEquals("黑名单查询", web.getStringExtra("myTitle"));
        assertEquals(Activity_Web.class.getName(), web.getComponent().getClassName());
        assertTrue(report.isFinishing());
        // Reopening type 1 shows the values just submitted.
        assertEquals("张三 11010519491231002X 13800138000", shown(open(1, "黑名单查询")));
    }

    @Test
    public void checksFieldsInOrderThenTermsAndRemembersInputsPerType() throws Exception {
        SharedPreferencesUtils.setUserInfo("7002", "13800138000");
        Activity_Report report = open(2, "年度总结");
        // A new type 2 form starts empty.
        assertEquals("  ", shown(report));
        // Each submit reports only the first failing check, in order: empty name, non-Chinese
        // name, empty ID, invalid ID, empty phone, then bad phone. The 18-digit ID ending in 1 is
        // rejected while the same number ending in X passes. Ten digits and a leading 12 are both
        // bad phones.
        assertEquals("姓名不能为空", submit(report));
        fill(report, "zhang", "x", "");
        assertEquals("请输入正确的中文姓名", submit(report));
        fill(report, "张三", "", "");
        assertEquals("身份证号码不能为空", submit(report));
        fill(report, "张三", "110105194912310021", "");
        assertEquals("请输入正确的身份证号码", submit(report));
        fill(report, "张三", "11010519491231002X", "");
        assertEquals("手机号码不能为空", submit(report));
        fill(report, "张三", "11010519491231002X", "1380013800");
        assertEquals("请输入正确的手机号码", submit(report));
        fill(report, "张三", "11010519491231002X", "12800138000");
        assertEquals("请输入正确的手机号码", submit(report));
        fill(report, "张三", "11010519491231002X", "13800138000");
        // With all fields valid but the box unchecked, the terms toast shows, no activity starts
        // and the server count does not change.
        int queries = server.queryCount();
        assertEquals("请阅读并勾选同意《服务条款与免责声明》后继续", submit(report));
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals(queries, server.queryCount());

        report.dealCb.setChecked(true);
        submit(report);
        assertEquals("年度总结", waitForStart(report).getStringExtra("myTitle"));
        // Type 2 keeps its own inputs, while type 1 stays empty.
        assertEquals("张三 11010519491231002X 13800138000", shown(open(2, "年度总结")));
        assertEquals("  ", shown(open(1, "黑名单查询")));
    }

    // The server refuses a query without a user: the error shows and the form stays.
    @Test
    public void refusedQueryShowsError() throws Exception {
        SharedPreferencesUtils.setUserInfo("", "");
        Activity_Report report = open(1, "黑名单查询");
        fill(report, "张三", "11010519491231002X", "13800138000");
        report.dealCb.setChecked(true);
        submit(report);
        // The callable turns true once the network-error toast shows; after that the form must
        // still be open.
        waitUntil(() -> "网络连接错误,请检查网络连接后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
    }

    @Test
    public void termsOpenAgreementAndBackAsksBeforeLeaving() throws Exception {
        Activity_Report report = open(1, "黑名单查询");
        // Tapping the terms text starts Activity_Web, and building that intent shows the 服务协议
        // title.
        report.dealtv.performClick();
        Activity_Web deal = Robolectric.buildActivity(Activity_Web.class, shadowOf(report).getNextStartedActivity()).setup().get();
        assertEquals("服务协议", ((TextView) deal.findViewById(R.id.toolbar_title)).getText().toString());

        // The toolbar back image and the back key lead to the same exit confirmation. Cancel keeps
        // the form and confirm finishes it.
        report.findViewById(R.id.img_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认要退出本次查询了吗？"));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing() || report.isFinishing());
        report.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(report.isFinishing());
    }
}
