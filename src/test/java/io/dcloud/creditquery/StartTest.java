/*
 * Tests how the splash screen chooses the next activity. The login state picks Login or
 * MainActivity, and the switch fetched from the server is stored and decides which page the second
 * tab holds. With the back end unreachable, the stored switch stays as it was.
 */
package io.dcloud.creditquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.dcloud.creditquery.ui.activity.Activity_Login;
import io.dcloud.creditquery.ui.activity.Activity_Splash;
import io.dcloud.creditquery.ui.fragment.LoanFragment;
import io.dcloud.creditquery.ui.fragment.NewsTabFragment;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launcher asks the switch, then opens Login or MainActivity. */
public class StartTest extends AppTestBase {

    /**
     * Builds the splash activity, waits until it starts another activity and returns that
     * activity's class name.
     */
    private String launch() throws Exception {
        return waitForStart(Robolectric.buildActivity(Activity_Splash.class).setup().get())
                .getComponent().getClassName();
    }

    @Test
    public void withoutBackendKeepsSwitchAndFollowsLoginState() throws Exception {
        backendDown();
        SharedPreferencesUtils.setSwitchState(false);
        // Login state 0 leads to Login and 1 leads to MainActivity.
        SharedPreferencesUtils.setLoginState(0);
        assertEquals(Activity_Login.class.getName(), launch());
        assertFalse(SharedPreferencesUtils.getSwitchState());
        SharedPreferencesUtils.setLoginState(1);
        assertEquals(MainActivity.class.getName(), launch());
        assertFalse(SharedPreferencesUtils.getSwitchState());
    }

    @Test
    public void switchFromServerChoosesSecondTab() throws Exception {
        SharedPreferencesUtils.setLoginState(1);
        // The server's switch turned off must be stored as false and must give the news tab.
        server.setSwitch(false);
        assertEquals(MainActivity.class.getName(), launch());
        assertFalse(SharedPreferencesUtils.getSwitchState());
        assertSecondTab("资讯", NewsTabFragment.class);

        server.setSwitch(true);
        // The same stored preferences are reused, so turning the server switch on must overwrite
        // the false stored just before.
        launch();
        assertTrue(SharedPreferencesUtils.getSwitchState());
        assertSecondTab("贷款", LoanFragment.class);
    }

    private void assertSecondTab(String title, Class<?> page) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tab = (TextView) main.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_title);
        assertEquals(title, tab.getText().toString());
        // fragment() throws AssertionError when no page of that type is attached, so this call is
        // itself the check.
        fragment(main, page);
    }
}
