/*
 * Exercises Activity_Web, the page that picks its title and address from whichever extra it
 * receives. A report page from queryUrl makes the save button usable once a report address
 * finishes loading. Saving writes the capture to myReport.png and starts Activity_ShotImg, or
 * starts PermissionsActivity when the storage permissions are denied. On a report page, back
 * offers the other report type; on a loan page, given loanUrl and pid, back offers the next cached
 * product. Other extras just close on back. A download is handed to the package installer through
 * a content address.
 */
package io.dcloud.creditquery.ui.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.fragment.LoanFragmentTest;

import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the web page for each extra, its back offers, the report capture and downloads. */
public class Activity_WebTest extends AppTestBase {
    /**
     * onPageFinished with a PAGE address leaves the save button gone, while the REPORT address
     * under /Information/ makes it usable.
     */
    private static final String PAGE = "http://zx.loanhub.example/page/";
    private static final String REPORT = "http://zx.loanhub.example/Information/report?id=1";

    /**
     * The WebView that mAgentWeb created, so tests can reach its shadow, its client and its
     * download listener.
     */
    public static WebView webView(Activity_Web web) {
        return web.mAgentWeb.getWebCreator().get();
    }

    /**
     * Extras come in key/value pairs: open("pid", "101") puts pid=101. The array therefore has to
     * hold an even count.
     */
    private static Activity_Web open(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(Activity_Web.class, intent).setup().get();
    }

    private static String title(Activity_Web web) {
        return ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Idles the looper so a dialog posted by the back handler is shown, then returns the latest
     * dialog; in these tests that is null when no dialog has opened.
     */
    private static Dialog back(Activity_Web web) {
        web.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Grants the given permissions (none when called with no arguments) and opens a report page.
     * It fires onPageFinished twice: first with an article address, which must keep btn_share
     * gone, then with the report address, before tapping the button. Returns the intent of the
     * activity that was started.
     */
    private static Intent save(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Activity_Web web = open("queryUrl", REPORT, "myTitle", "黑名单查询");
        WebView view = webView(web);
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE + "article/1");
        assertEquals(View.GONE, web.btn_share.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, REPORT);
        web.btn_share.performClick();
        return shadowOf(web).getNextStartedActivity();
    }

    // Job 10: a report page once finished shows save, which captures it into Activity_ShotImg.
    @Test
    public void reportPageSavesCapture() throws Exception {
        Activity_Web web = open("queryUrl", REPORT, "myTitle", "黑名单查询");
        assertEquals("黑名单查询", title(web));
        // The queryUrl extra becomes the loaded address, and myTitle becomes the toolbar title.
        assertEquals(REPORT, shadowOf(webView(web)).getLastLoadedUrl());
        Intent shot = save(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // The path extra names a non-empty myReport.png, which Activity_ShotImg then loads into
        // its image view.
        File file = new File(shot.getStringExtra("path"));
        assertEquals("myReport.png", file.getName());
        assertTrue(file.length() > 0);
        Activity_ShotImg img = Robolectric.buildActivity(Activity_ShotImg.class, shot).setup().get();
        waitForImage(img.imageView);
    }

    // Without the storage permission save asks through PermissionsActivity.
    @Test
    public void saveWithoutPermissionAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Intent ask = save();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // The permissions the asking screen requests are exactly Activity_Web.PERMISSIONS.
        assertArrayEquals(Activity_Web.PERMISSIONS, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
    }

    // The back key on a report page offers the other report type; 确认 opens its query.
    @Test
    public void reportBackOffersOtherType() {
        // Index i opens a report titled types[i]. Back must offer types[1 - i] and, on confirm,
        // start Activity_Report with type i + 1. So 年度总结 offers 黑名单查询 as type 1, and 黑名单查询 offers
        // 年度总结 as type 2.
        String[] types = {"年度总结", "黑名单查询"};
        for (int i = 0; i < 2; i++) {
            Activity_Web web = open("queryUrl", REPORT, "myTitle", types[i]);
            // A full key press, down and then up, sets off the back handling.
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains(types[1 - i]));
            dialog.findViewById(R.id.dialog_sure).performClick();
            Intent next = shadowOf(web).getNextStartedActivity();
            assertEquals(Activity_Report.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("type", 0));
            assertEquals(types[1 - i], next.getStringExtra("myTitle"));
            assertTrue(web.isFinishing());
        }
    }

    // Back on a loan page offers the next cached product (the last wraps to the first); 放弃 closes.
    @Test
    public void loanBackOffersNextProduct() throws Exception {
        LoanFragmentTest.loans();
        String[] from = {"101", "106", "103"};
        // The expected next product for each one opened: 101 goes to 102 and 106 goes to 101. For
        // 103 the null entry makes the test press dialog_sure, which finishes without starting
        // anything.
        String[] next = {"102", "101", null};
        for (int i = 0; i < 3; i++) {
            Activity_Web web = open("loanUrl", PAGE + "loan/" + from[i], "pid", from[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = back(web);
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("申请5款以上成功率99.9%"));
            // dialog_cancel accepts the offered product, while dialog_sure leaves.
            dialog.findViewById(next[i] == null ? R.id.dialog_sure : R.id.dialog_cancel).performClick();
            Intent intent = shadowOf(web).getNextStartedActivity();
            assertTrue(web.isFinishing());
            if (next[i] == null) {
                assertNull(intent);
            } else {
                assertEquals(PAGE + "loan/" + next[i], intent.getStringExtra("loanUrl"));
                assertEquals(next[i], intent.getStringExtra("pid"));
                // The started intent carries argState equal to the loop index, so 0 for the first
                // product and 1 for the second.
                assertEquals(i, intent.getIntExtra("argState", -1));
            }
        }
    }

    // With no cached products back closes the page; a product missing from the list still gets an offer.
    @Test
    public void loanBackWithoutTheProductInTheList() throws Exception {
        // Only the stored pid set exists here, before loans() fills the cache, so back on 101
        // finishes the page at once without a dialog.
        SharedPreferencesUtils.setLoanpid(new HashSet<>(Arrays.asList("101", "102")));
        Activity_Web web = open("loanUrl", PAGE + "loan/101", "pid", "101");
        shadowOf(Looper.getMainLooper()).idle();
        web.onBackPressed();
        assertTrue(web.isFinishing());
        LoanFragmentTest.loans();
        // Once the cache is filled, opening pid 100 and accepting the offer lands on product 102.
        SharedPreferencesUtils.setLoanpid(new HashSet<>(Arrays.asList("100", "101", "102", "103", "104", "105", "106")));
        web = open("loanUrl", PAGE + "loan/100", "pid", "100");
        shadowOf(Looper.getMainLooper()).idle();
        back(web).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(PAGE + "loan/102", shadowOf(web).getNextStartedActivity().getStringExtra("loanUrl"));
    }

    // Every other extra sets its title and loads its address; back closes the page.
    @Test
    public void extrasSetTitleAndBack() {
        // Each pair is an extra key and its title. The key also ends the loaded address, so
        // orderUrl loads PAGE + orderUrl under 查询记录; linkUrl and pushUrl share 活动详情.
        String[] cases = {"orderUrl", "查询记录", "dealUrl", "服务协议", "articleUrl", "资讯详情",
                "exposureUrl", "曝光详情", "linkUrl", "活动详情", "pushUrl", "活动详情"};
        for (int i = 0; i < cases.length; i += 2) {
            Activity_Web web = open(cases[i], PAGE + cases[i]);
            assertEquals(cases[i + 1], title(web));
            assertEquals(PAGE + cases[i], shadowOf(webView(web)).getLastLoadedUrl());
            // No dialog opens on back for these pages, and the page finishes.
            assertNull(back(web));
            assertTrue(web.isFinishing());
        }
    }

    // A finished download goes to the package installer through a FileProvider7 content address.
    @Test
    public void downloadIsInstalled() throws Exception {
        Activity_Web web = open("linkUrl", PAGE + "link/1");
        // Even an image download leads to an install intent. That intent is ACTION_VIEW with the
        // package-archive type and a content address whose last segment is the downloaded file
        // name. It also sets the read-grant flag.
        shadowOf(webView(web)).getDownloadListener().onDownloadStart(
                "http://img.service.example/img/x.png", "", "", "image/png", 0);
        Intent install = waitForStart(web);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri data = install.getData();
        assertEquals("content://io.dcloud.creditquery.fileprovider", data.getScheme() + "://" + data.getAuthority());
        assertEquals("x.png", data.getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
