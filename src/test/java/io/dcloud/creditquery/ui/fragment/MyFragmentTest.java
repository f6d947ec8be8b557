/*
 * Tests the fourth tab of MainActivity after a login through the real login screen, which
 * OrderFragmentTest.loginToTab(3) performs. It checks the masked phone, the version, the avatar,
 * the two menu rows and the logout dialog. The share case reads one byte back through the content
 * URI the share intent carries. The logout case finishes by starting Activity_Splash, to show that
 * the cleared login sends the app to Activity_Login.
 */
package io.dcloud.creditquery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.activity.Activity_About;
import io.dcloud.creditquery.ui.activity.Activity_Login;
import io.dcloud.creditquery.ui.activity.Activity_Splash;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the my tab shows the user, opens 联系我们, shares the link image and logs out. */
public class MyFragmentTest extends AppTestBase {

    @Test
    public void showsUserOpensAboutAndSharesLinkImage() throws Exception {
        final MainActivity main = OrderFragmentTest.loginToTab(3).get();
        final MyFragment my = fragment(main, MyFragment.class);
        // The middle four digits of the logged-in phone are masked.
        assertEquals("138****8000", my.myPhone.getText().toString());
        assertEquals("1.0.5", my.appversion.getText().toString());
        waitForImage(my.head);
        // The list is measured and laid out by hand so its rows exist as children that can be
        // clicked.
        my.rlv.measure(0, 0);
        my.rlv.layout(0, 0, 1000, 2000);
        assertEquals("联系我们\n分享给朋友\n", texts(my.rlv));

        my.rlv.getChildAt(0).performClick();
        Intent about = waitForStart(main);
        final Activity_About page = Robolectric.buildActivity(Activity_About.class, about).setup().get();
        assertEquals("联系我们", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        waitForImage((ImageView) page.findViewById(R.id.about_img));

        my.rlv.getChildAt(1).performClick();
        Intent share = waitForStart(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The image is sent as a FileProvider content URI. Its scheme and authority are checked,
        // then one byte is read to show the provider can open it.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://io.dcloud.creditquery.fileprovider", image.getScheme() + "://" + image.getAuthority());
        assertTrue(main.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test
    public void logoutAsksThenClearsLoginAndNextStartOpensLogin() throws Exception {
        MainActivity main = OrderFragmentTest.loginToTab(3).get();
        MyFragment my = fragment(main, MyFragment.class);
        my.logout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认要退出吗？"));
        // Cancel only closes the dialog: the activity keeps running and the login state stays 1.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        assertEquals(1, SharedPreferencesUtils.LoginState());

        // The main looper is idled so work posted by the first dialog runs before the second
        // logout click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        my.logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Confirming sets the login state to 0 and the user info to the string "0", starts
        // Activity_Login, and finishes MainActivity.
        assertEquals(0, SharedPreferencesUtils.LoginState());
        assertEquals("0", SharedPreferencesUtils.getUserInfo());
        assertEquals(Activity_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        Intent next = waitForStart(Robolectric.buildActivity(Activity_Splash.class).setup().get());
        assertEquals(Activity_Login.class.getName(), next.getComponent().getClassName());
    }
}
