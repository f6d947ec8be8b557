/*
 * Tests the news pages reached two ways, from the home page's more button and from MainActivity's
 * second tab with the switch off. It covers their paging footer, the handling of bad server
 * answers, and how the two article adapters choose a row layout. The page() helper finds, among a
 * FragmentManager's fragments, the NewsFragment whose param1 argument equals the wanted atype,
 * then waits until its rvAdapter is set. The tests then read counts and rows through that adapter
 * and through the fragment's articleLv list.
 */
package io.dcloud.creditquery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.ArticleLVAdapter;
import io.dcloud.creditquery.adapter.HomeArticleAdapter;
import io.dcloud.creditquery.entity.Article;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.activity.Actvity_Article;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the news tabs, seven articles a page, "more", and the article page. */
public class NewsFragmentTest extends AppTestBase {

    /**
     * When several fragments match, the last one in getFragments() order is kept. Every
     * NewsFragment is expected to have arguments, because getArguments() is read without a null
     * check.
     */
    private static NewsFragment page(FragmentManager manager, String atype) throws Exception {
        NewsFragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            boolean match = fragment instanceof NewsFragment && atype.equals(fragment.getArguments().getString("param1"));
            found = match ? (NewsFragment) fragment : found;
        }
        // The result is copied to a final local because the anonymous Callable can only capture
        // effectively final variables.
        final NewsFragment news = found;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.rvAdapter != null;
            }
        });
        return news;
    }

    // From the home page's 更多: six tabs; 7, 14, then the last 2 articles; a tap opens 资讯详情.
    @Test
    public void articlePageGrowsBySevenAndOpensArticle() throws Exception {
        HomeFragment home = HomeFragmentTest.home(true);
        // Pending main-thread work on the home page runs before the more button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.articleMore.performClick();
        // The intent captured from the home activity is replayed into a new Actvity_Article.
        Actvity_Article article = Robolectric.buildActivity(Actvity_Article.class, waitForStart(home.getActivity()))
                .setup().get();
        assertEquals("征信\n公积金\n社保\n信用卡\n银行\n融资\n", texts(article.findViewById(R.id.news_tabLayout)));
        // The page with atype "1" belongs to the first tab.
        NewsFragment news = page(article.getSupportFragmentManager(), "1");
        assertEquals(7, news.rvAdapter.getCount());
        // ListView wraps its adapter when a footer is added, so position 7, right after the seven
        // rows, returns the footer view itself. Holding that view lets the test check its
        // visibility after each click.
        View footer = news.articleLv.getAdapter().getView(7, null, news.articleLv);
        footer.performClick();
        // The second load is a full seven (7 + 7 = 14), so the footer stays visible.
        assertEquals(14, news.rvAdapter.getCount());
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // The third load brings only 2 (14 + 2 = 16). That short page hides the footer and shows
        // the end toast.
        assertEquals(16, news.rvAdapter.getCount());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("没有更多资讯了", ShadowToast.getTextOfLatestToast());
        // Position 15 is the sixteenth and last article. The click passes a null view, so the
        // handler works from the position alone.
        news.articleLv.performItemClick(null, 15, 0);
        Intent intent = waitForStart(article);
        // The intent carries that article's page address in the articleUrl extra.
        assertEquals("http://zx.loanhub.example/page/article/16", intent.getStringExtra("articleUrl"));
        Activity_Web web = Robolectric.buildActivity(Activity_Web.class, intent).setup().get();
        assertEquals("资讯详情", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
    }

    // Switch off: tab 1 holds the news tabs; page i asks atype i + 1.
    @Test
    public void mainNewsTabPagesAskTheirType() throws Exception {
        // The switch is turned off before the activity is built, so MainActivity's second page
        // holds the news tabs.
        SharedPreferencesUtils.setSwitchState(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1);
        // The tab's pages live in its child fragment manager, so page() is given that manager
        // rather than the activity's.
        NewsTabFragment tab = fragment(main, NewsTabFragment.class);
        // These are the expected first titles for atype 1 to 6, in tab order.
        String[] first = {"如何查询个人征信", "公积金提取新规", "社保断缴有何影响", "信用卡提额技巧", "存款利率新变化", "小微企业融资渠道"};
        for (int i = 0; i < 6; i++) {
            // Each page is selected first so the pager creates it before it is looked up.
            tab.viewPager.setCurrentItem(i);
            NewsFragment news = page(tab.getChildFragmentManager(), String.valueOf(i + 1));
            // Only the start of the first row's text is compared.
            assertTrue(texts(news.rvAdapter.getView(0, null, news.articleLv)).startsWith(first[i]));
        }
    }

    // A broken or empty answer shows no articles; a page the pager rebuilds loads its seven again.
    @Test
    public void badAnswersShowNoneAndRebuiltPageReloads() throws Exception {
        // Built without an intent, the activity still sets up its tabs and first page.
        Actvity_Article article = Robolectric.buildActivity(Actvity_Article.class).setup().get();
        final NewsFragment first = page(article.getSupportFragmentManager(), "1");
        ViewPager pager = (ViewPager) article.findViewById(R.id.news_viewPager);
        // A queued reply answers only the next request to its path. Each one is therefore queued
        // right before the page that should receive it is selected.
        server.replyOnce("/android.php/Article/index", "<html>502 Bad Gateway</html>");
        pager.setCurrentItem(1, false);
        assertEquals(0, page(article.getSupportFragmentManager(), "2").rvAdapter.getCount());
        // A well-formed answer with code 201 and null data must also give an empty list.
        server.replyOnce("/android.php/Article/index", "{\"code\":201,\"msg\":\"暂无数据\",\"data\":null}");
        pager.setCurrentItem(2, false);
        assertEquals(0, page(article.getSupportFragmentManager(), "3").rvAdapter.getCount());
        // Jumping to the last page makes the pager destroy page 0's view, and a null getView()
        // confirms it.
        pager.setCurrentItem(5, false);
        assertNull(first.getView());
        // Going back rebuilds the view of the same fragment instance. That fragment reloads, so
        // first is polled until its list has an adapter again.
        pager.setCurrentItem(0, false);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.articleLv.getAdapter() != null;
            }
        });
        assertEquals(7, first.rvAdapter.getCount());
    }

    // An article without images takes the one-image row; the home list shows two at most, fewer when fewer came.
    @Test
    public void articlesWithoutImagesAndFewerThanTwo() {
        // Lenient JSON gives one article with num 0 and an empty icon list.
        Article article = new Gson().fromJson("{data:[{atitle:'t',aicon:{num:0,icon:[]}}]}", Article.class);
        // With no convertView and no parent, getView inflates a new row.
        View row = new ArticleLVAdapter(article.getData(), RuntimeEnvironment.getApplication()).getView(0, null, null);
        assertEquals("t", ((TextView) row.findViewById(R.id.article_title)).getText().toString());
        HomeArticleAdapter home = new HomeArticleAdapter(R.layout.item_article, article.getData());
        assertEquals(1, home.getItemCount());
        // A bare FrameLayout serves as the parent for inflating the holder's view.
        BaseViewHolder holder = home.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        home.bindViewHolder(holder, 0);
        assertEquals("t", ((TextView) holder.getView(R.id.article_title)).getText().toString());
    }

    // Rows 2, 5, 8... with three icons take the three-image row, all others the one-image row.
    @Test
    public void threeImageRowOnlyAtEveryThirdRowWithThreeIcons() throws Exception {
        // Rows 0 and 2 both claim three icons, but only row 2 sits at a 2, 5, 8 position, so only
        // it should take the three-image row.
        int[] nums = {3, 1, 3, 1, 1, 1};
        String icon = "\"http://img.service.example/img/a.png\"";
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < nums.length; i++) {
            // Every article lists three icon URLs whatever its num, so the layout choice rests on
            // num and position and not on the list's length.
            json.append(i > 0 ? "," : "").append("{\"atitle\":\"t\",\"aicon\":{\"num\":").append(nums[i])
                    .append(",\"icon\":[").append(icon).append(',').append(icon).append(',').append(icon).append("]}}");
        }
        Article article = new Gson().fromJson(json.append("]}").toString(), Article.class);
        ArticleLVAdapter adapter = new ArticleLVAdapter(article.getData(), RuntimeEnvironment.getApplication());
        for (int i = 0; i < nums.length; i++) {
            View row = adapter.getView(i, null, null);
            // The three-image row is recognised by articleimg_img1, which the one-image row does
            // not have.
            assertEquals(i == 2, row.findViewById(R.id.articleimg_img1) != null);
        }
    }
}
