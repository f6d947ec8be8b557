/*
 * Checks the feedback screen's translucent status bar, and checks that each send, even with empty
 * text, appends an entry, shows its text and scrolls it into view.
 */
package io.dcloud.creditquery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 12: feedback starts with two entries; each send, empty too, adds one and scrolls to it. */
public class Activity_FeedBackTest extends AppTestBase {

    @Test
    public void sendAddsEntryAndScrollsToIt() {
        Activity_FeedBack feedBack = Robolectric.buildActivity(Activity_FeedBack.class).setup().get();
        // These three checks match what StatusBarCompat.translucentStatusBar applies on Lollipop
        // and later when hideStatusBarBackground is true.
        assertEquals(Color.TRANSPARENT, feedBack.getWindow().getStatusBarColor());
        assertTrue((feedBack.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertTrue((feedBack.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertEquals(2, feedBack.adapter.getItemCount());
        // Counts start from the two initial entries: send i makes 3 + i entries with the new one
        // at position 2 + i, so the fifth send (i = 4) gives 7 entries with last visible row 6.
        for (int i = 0; i < 8; i++) {
            feedBack.editText.setText(i == 0 ? "" : "问题" + i);
            feedBack.send.performClick();
            // A full second of looper time lets any delayed scroll run before the position is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(3 + i, feedBack.adapter.getItemCount());
            assertEquals(2 + i, ((LinearLayoutManager) feedBack.rlv.getLayoutManager())
                    .findLastVisibleItemPosition());
            assertEquals(i == 0 ? "" : "问题" + i, ((TextView) feedBack.rlv.findViewHolderForAdapterPosition(2 + i)
                    .itemView.findViewById(R.id.item_feedback_contentleft)).getText().toString());
        }
    }
}
