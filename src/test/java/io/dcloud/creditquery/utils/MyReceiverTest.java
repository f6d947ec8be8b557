/*
 * Sends broadcasts with JPush action names to the app and checks which activity, if any, each one
 * starts. An opened notification whose JSON extra has a url opens Activity_Web with the stored uid
 * appended. One without a url opens MainActivity. A malformed extra, or any other action, starts
 * nothing.
 */
package io.dcloud.creditquery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.activity.Activity_WebTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 14: an opened push notification opens its url in Activity_Web, else MainActivity. */
public class MyReceiverTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts the action with its JSON extra and idles the main looper so the receiver runs. It
     * returns the next started intent, or null when none was started. Taking the intent removes it
     * from the queue, so each call sees only what its own broadcast started.
     */
    private Intent send(String action, String extra) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationWithUrlOpensWebPage() {
        // The stored uid is what the web page appends to the pushed url.
        SharedPreferencesUtils.setUserInfo("5151", "13800138000");
        Intent intent = send("NOTIFICATION_OPENED", "{\"url\":\"http://example.com/a\",\"state\":\"1\"}");
        assertEquals(Activity_Web.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/a", intent.getStringExtra("pushUrl"));
        Activity_Web web = Robolectric.buildActivity(Activity_Web.class, intent).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).startsWith("活动详情\n"));
        // The pushed url gets ?uid= with the stored uid added before it is loaded.
        assertEquals("http://example.com/a?uid=5151", shadowOf(Activity_WebTest.webView(web)).getLastLoadedUrl());
    }

    @Test
    public void openedWithoutUrlOpensMainBadExtraAndOtherActionsNothing() {
        assertEquals(MainActivity.class.getName(),
                send("NOTIFICATION_OPENED", "{\"state\":\"1\"}").getComponent().getClassName());
        // A null here means this broadcast started nothing, since earlier calls have already taken
        // their intents.
        assertNull(send("NOTIFICATION_OPENED", "not json"));
        assertNull(send("NOTIFICATION_RECEIVED", "{\"url\":\"http://example.com/a\"}"));
        assertNull(send("MESSAGE_RECEIVED", "{\"url\":\"http://example.com/a\"}"));
    }
}
