/*
 * Tests how a screen's LoadDataLayout reacts to connectivity broadcasts and taps, for one activity
 * and one fragment. Each test starts with the back end unreachable and changes the Wi-Fi and
 * mobile state. It then restores the back end, taps whatever view the layout shows and checks the
 * status values. The activity keeps its loaded status when the network drops later, and the
 * fragment does not reload on a tap once it has loaded.
 */
package io.dcloud.creditquery.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ganxin.library.LoadDataLayout;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.activity.Activity_Exposure;
import io.dcloud.creditquery.ui.fragment.OrderFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 15: losing the network before a screen has loaded shows the no-network view; a tap reloads. */
public class NoNetworkTest extends AppTestBase {

    /**
     * Wi-Fi is always reported as disconnected; only the mobile connection follows the argument.
     */
    private static void network(boolean mobile) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The broadcast makes listeners read the state set above; the sleep gives other threads
        // time before the main looper runs what was posted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every visible child, so the test need not know which state view is on top, then waits
     * until the layout reaches the wanted status.
     */
    private static void tapShown(final LoadDataLayout layout, final int status) throws Exception {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                layout.getChildAt(i).performClick();
            }
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout.getStatus() == status;
            }
        });
    }

    @Test
    public void activityShowsNoNetworkUntilLoadedAndReloadsOnTap() throws Exception {
        backendDown();
        BaseActivity exposure = Robolectric.buildActivity(Activity_Exposure.class).setup().get();
        network(true);
        // Status is 10 with mobile data up and 14 after it drops, before anything has loaded.
        assertEquals(10, exposure.loadDataLayout.getStatus());
        network(false);
        assertEquals(14, exposure.loadDataLayout.getStatus());
        // Calling startBackend directly points the proxy back at the test server so the reload can
        // succeed.
        startBackend();
        tapShown(exposure.loadDataLayout, 11);
        network(false);
        // Once the screen has loaded, a later loss of network leaves the status at 11.
        assertEquals(11, exposure.loadDataLayout.getStatus());
        exposure.showNo_NetworkView();
        tapShown(exposure.loadDataLayout, 11);
    }

    @Test
    public void fragmentReloadsOnTapOnlyWhileNotLoaded() throws Exception {
        backendDown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderFragment order = fragment(main, OrderFragment.class);
        LoadDataLayout layout = (LoadDataLayout) order.getView().findViewById(R.id.loadlayout_fragment);
        network(false);
        assertEquals(14, layout.getStatus());
        startBackend();
        tapShown(layout, 11);
        order.showNo_NetworkView();
        // After a load, tapping keeps status 14; the sleep and idle below confirm that no delayed
        // reload changes it.
        tapShown(layout, 14);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, layout.getStatus());
    }
}
