/*
 * Follows the exposure flow from the home screen. Tapping the first ticker item starts the list
 * activity, which fills its list from the back end. Tapping a row then starts a web page with that
 * entry's URL and the title 曝光详情.
 */
package io.dcloud.creditquery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.fragment.HomeFragment;
import io.dcloud.creditquery.ui.fragment.HomeFragmentTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11: the exposure list from the home ticker; a tap opens 曝光详情. */
public class Activity_ExposureTest extends AppTestBase {

    @Test
    public void listsExposuresAndOpensOne() throws Exception {
        HomeFragment home = HomeFragmentTest.home(true);
        ((ViewGroup) home.getView().findViewById(R.id.common_viewflipper)).getChildAt(0).performClick();
        final Activity_Exposure list = Robolectric.buildActivity(Activity_Exposure.class,
                waitForStart(home.getActivity())).setup().get();
        // Waits for the adapter, which the test takes as the sign that the list data has arrived.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.exposure_rlv.getAdapter() != null;
            }
        });
        // Advances the main looper by 100 ms so that posted layout and binding work runs before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("警惕冒充客服的诈骗电话\n借款前请核实平台资质\n不要向陌生人转账验证码\n注意识别虚假贷款广告\n逾期催收须合法合规\n",
                texts(list.exposure_rlv));
        // Adapter position 2 is the third row, whose tap must carry the URL ending in /3.
        list.exposure_rlv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = waitForStart(list);
        assertEquals("http://zx.loanhub.example/page/exposure/3", intent.getStringExtra("exposureUrl"));
        Activity_Web web = Robolectric.buildActivity(Activity_Web.class, intent).setup().get();
        assertEquals("曝光详情", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
