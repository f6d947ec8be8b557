/*
 * Drives the loan tab of MainActivity under Robolectric and checks its product rows, the status
 * badges over each image, the two filter dropdowns and what a row tap sends and opens. Each test
 * starts from the static loans() helper, which builds MainActivity with the switch on, selects the
 * second tab and waits until the list adapter and the left filter label are both set. The private
 * helpers scroll a row on screen, read the centre pixel of a loaded image, join the titles of the
 * attached rows, and click and then advance the main looper. The tests compare those results with
 * the answers and the click records that the test server keeps.
 */
package io.dcloud.creditquery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.LoanAllAdapter;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.activity.Activity_WebTest;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the loan tab, its badges and filters, and a tap on a product. */
public class LoanFragmentTest extends AppTestBase {

    /** The loan tab opened from MainActivity once list and filters have loaded (this fills the Product/index cache). */
    public static LoanFragment loans() throws Exception {
        // The switch is stored before the activity is built, because with it off the second tab
        // holds the news tabs instead (see NewsFragmentTest).
        SharedPreferencesUtils.setSwitchState(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).getCustomView().performClick();
        final LoanFragment loan = fragment(main, LoanFragment.class);
        // Both loads are asynchronous, so the helper waits for both of them. The adapter appears
        // once products arrive, and the left button gets text once the filter info arrives.
        // Waiting on only one could hand back a tab whose filter buttons are still blank.
        waitUntil(() -> loan.mRecyclerView.getAdapter() instanceof LoanAllAdapter && !loan.chooseLeft.getText().isEmpty());
        return loan;
    }

    /**
     * RecyclerView only makes holders for rows it has laid out. The row is therefore scrolled to
     * first, and findViewHolderForAdapterPosition stays null until a layout pass places it.
     */
    private static View row(LoanFragment loan, int position) throws Exception {
        RecyclerView list = loan.mRecyclerView;
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Images are compared by their centre pixel alone, which is enough to tell single-colour
     * images apart. For a 64×64 bitmap this reads (32, 32).
     */
    private static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The image loader sets the drawable later, so the helper waits for it first. The cast assumes
     * a BitmapDrawable, and a drawable of any other type throws ClassCastException here.
     */
    private static int shown(ImageView view) throws Exception {
        waitForImage(view);
        return pixel(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * Only rows currently attached to the list count. Each title is followed by a space, so two
     * rows give "A B " with a trailing space, and the filter tests compare against that form.
     */
    private static String titles(LoanFragment loan) {
        String titles = "";
        for (int i = 0; i < loan.mRecyclerView.getChildCount(); i++) {
            titles += ((TextView) loan.mRecyclerView.getChildAt(i).findViewById(R.id.loan_title)).getText() + " ";
        }
        return titles;
    }

    private static void tap(View view) {
        view.performClick();
        // Advancing the clock by 500 ms lets work posted with a delay of up to that time run
        // before the next assertion, for example the dropdown showing or hiding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // Job 5: a product's row; its tap opens the loan page with ?uid= (split 1) and records a click.
    @Test
    public void tapOpensLoanPageAndCountsClick() throws Exception {
        // User info is stored before the tab is built, so the first tap reports uid 1001.
        SharedPreferencesUtils.setUserInfo("1001", "13800000000");
        LoanFragment loan = loans();
        // All six products of the unfiltered list are present.
        assertEquals(6, loan.mRecyclerView.getAdapter().getItemCount());
        assertEquals("闪电借\n12345人\n最快10分钟放款\n0.03%\n5000\n", texts(row(loan, 0)));
        // The count is taken before the tap, so the new click can be found by its index whatever
        // earlier requests recorded.
        int clicks = server.clicks().size();
        row(loan, 0).performClick();
        Intent intent = waitForStart(loan.getActivity());
        // The click request runs apart from the activity start, so the test waits for it on its
        // own.
        waitUntil(() -> server.clicks().size() > clicks);
        Map<String, String> click = server.clicks().get(clicks);
        assertEquals("1", click.get("ctype"));
        assertEquals("1", click.get("cid"));
        assertEquals("1001", click.get("uid"));
        // The captured intent is replayed into a new Activity_Web to check the title and the URL
        // the page loads.
        Activity_Web web = Robolectric.buildActivity(Activity_Web.class, intent).setup().get();
        assertEquals("贷款详情", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://zx.loanhub.example/page/loan/101?uid=1001",
                shadowOf(Activity_WebTest.webView(web)).getLastLoadedUrl());
        // The user changes after the rows are bound. The next click must still carry the new uid,
        // which shows the uid is read at tap time.
        SharedPreferencesUtils.setUserInfo("1002", "13800000001");
        row(loan, 0).performClick();
        // The target is clicks + 1, because the first tap already added one record.
        waitUntil(() -> server.clicks().size() > clicks + 1);
        assertEquals("1002", server.clicks().get(clicks + 1).get("uid"));
    }

    // Each status has its own mark over the loaded image; 无 and unknown ones hide it, a reused row shows it again.
    @Test
    public void badgesFollowStatus() throws Exception {
        LoanFragment loan = loans();
        // These are the expected marks for rows 0 to 4 in order. Row 5's status has no mark.
        int[] marks = {R.mipmap.mark_hot, R.mipmap.mark_best, R.mipmap.mark_pop, R.mipmap.mark_recommend, R.mipmap.mark_new};
        for (int i = 0; i < 6; i++) {
            View row = row(loan, i);
            // The product image is waited for before its mark is checked.
            shown((ImageView) row.findViewById(R.id.loan_img));
            ImageView mark = (ImageView) row.findViewById(R.id.loan_mark);
            if (i < 5) {
                // The mark shown must match the same mipmap decoded straight from resources,
                // compared by centre pixel.
                assertEquals(pixel(BitmapFactory.decodeResource(loan.getResources(), marks[i])), shown(mark));
            } else {
                assertEquals(View.GONE, mark.getVisibility());
            }
        }
        // Gson's lenient parsing accepts the single-quoted keys. The first item has a status
        // without a mark, and the second has one that shows a mark.
        Loan.DataBean other = new Gson().fromJson("{puser:'',pstatus:'热卖',plist:{}}", Loan.DataBean.class);
        Loan.DataBean hot = new Gson().fromJson("{puser:'',pstatus:'最热',plist:{}}", Loan.DataBean.class);
        LoanAllAdapter adapter = new LoanAllAdapter(R.layout.item_loan, Arrays.asList(other, hot));
        // One holder is bound twice, as a recycled row would be. The GONE set by the first bind
        // has to be undone by the second.
        BaseViewHolder holder = adapter.createViewHolder(loan.mRecyclerView, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(R.id.loan_mark).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.getView(R.id.loan_mark).getVisibility());
    }

    // Opening one list closes the other; a choice sets the button, closes and filters (0 for the side not chosen).
    @Test
    public void filtersReloadFromServer() throws Exception {
        LoanFragment loan = loans();
        // Opening the left list shows its three types and the mask behind it.
        tap(loan.chooseLeft);
        assertEquals("小额极速\n信用贷\n大额分期\n", texts(loan.dropdownListLeft));
        assertTrue(loan.chooseLeft.isChecked() && loan.mask.getVisibility() == View.VISIBLE);
        // Opening the right list while the left one is open closes and unchecks the left, while
        // the mask stays up.
        tap(loan.chooseRight);
        assertEquals(View.GONE, loan.dropdownListLeft.getVisibility());
        assertFalse(loan.chooseLeft.isChecked());
        assertEquals("5千以下\n5千-2万\n2万以上\n", texts(loan.dropdownListRight));
        assertEquals(View.VISIBLE, loan.mask.getVisibility());
        // The dropdown's first child is a ViewGroup holding the options, so child 1 is the middle
        // range.
        tap(((ViewGroup) loan.dropdownListRight.getChildAt(0)).getChildAt(1));
        assertEquals("5千-2万", loan.chooseRight.getText());
        assertEquals(View.GONE, loan.dropdownListRight.getVisibility());
        assertEquals(View.GONE, loan.mask.getVisibility());
        // Only two products fall in the middle range, and the wait covers the filter request's
        // round trip.
        waitUntil(() -> titles(loan).equals("信用速贷 小白借 "));
        tap(loan.chooseLeft);
        // The range chosen before stays set, so type and range together leave one product.
        tap(((ViewGroup) loan.dropdownListLeft.getChildAt(0)).getChildAt(0));
        waitUntil(() -> titles(loan).equals("小白借 "));
        // The next filter request gets a non-JSON body, and the list must end empty rather than
        // keep its old rows.
        server.replyOnce("/android.php/Product/filter", "<html>502 Bad Gateway</html>");
        tap(loan.chooseLeft);
        tap(((ViewGroup) loan.dropdownListLeft.getChildAt(0)).getChildAt(1));
        waitUntil(() -> loan.mRecyclerView.getAdapter().getItemCount() == 0);
    }
}
