/*
 * Builds the home screen from four server replies: live exposures, slideshow banners, loans, and
 * articles. The loan reply is requested only when the saved switch is on. Each request runs
 * through NoHttp's async executor. On success, its JSON is parsed with Gson and posted to the
 * handler with a fixed what code (0 to 3). The handler fills the matching views in the handler's
 * thread. The switch also decides which list fills loanRlv: shuffled loans when on, the first
 * exposures when off. Clicks open web, report, exposure or article screens, passing Bundle keys.
 * onDestroy clears and nulls the handler, so late replies are dropped.
 */
package io.dcloud.creditquery.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.GlideImageLoader;
import io.dcloud.creditquery.adapter.HomeArticleAdapter;
import io.dcloud.creditquery.adapter.HomeExposureAdapter;
import io.dcloud.creditquery.adapter.HomeLoanAdapter;
import io.dcloud.creditquery.base.BaseFragment;
import io.dcloud.creditquery.entity.Article;
import io.dcloud.creditquery.entity.Exposure;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.entity.SlideShow;
import io.dcloud.creditquery.ui.activity.Activity_Exposure;
import io.dcloud.creditquery.ui.activity.Activity_Report;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.activity.Actvity_Article;
import io.dcloud.creditquery.ui.widget.MyDecoration;
import io.dcloud.creditquery.ui.widget.WaveView;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.GlideApp;
import io.dcloud.creditquery.utils.GlideUtils;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;
import io.dcloud.creditquery.utils.StatisticsUtils;
import io.dcloud.creditquery.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_articlerlv)
    RecyclerView articleRlv;
    @BindView(R.id.home_articleloadmore)
    TextView articleMore;
    @BindView(R.id.home_rlv)
    RecyclerView loanRlv;
    @BindView(R.id.home_link1_img)
    ImageView homeLink1img;
    @BindView(R.id.home_link2_img)
    ImageView homeLink2img;
    @BindView(R.id.home_link3_img)
    ImageView homeLink3img;
    @BindView(R.id.home_link4_img)
    ImageView homeLink4img;
    @BindView(R.id.common_viewflipper)
    ViewFlipper common_viewflipper;
    @BindView(R.id.home_banner)
    Banner banner;
    @BindView(R.id.query)
    WaveView mQuery;
    @BindView(R.id.home_link1)
    LinearLayout home_link1;
    @BindView(R.id.home_link2)
    LinearLayout home_link2;
    @BindView(R.id.home_link3)
    LinearLayout home_link3;
    @BindView(R.id.home_link4)
    LinearLayout home_link4;
    @BindView(R.id.home_vf_img)
    ImageView homevfimg;
    /**
     * exposureList is replaced by the server list in case 0. exposureListLimit holds at most its
     * first four items and is shown in loanRlv only when loanSwitch is off.
     */
    List<Exposure.DataBean> exposureList = new ArrayList<>();
    List<Exposure.DataBean> exposureListLimit = new ArrayList<>();
    Exposure exposure;
    SlideShow slideShow;
    /**
     * slideshowList and bannerList are built in the same order, so a banner position indexes the
     * matching slideshow entry for its title and link.
     */
    List<SlideShow.DataBean> slideshowList = new ArrayList<>();
    List<String> bannerList = new ArrayList<>();
    List<Loan.DataBean> loanList = new ArrayList<>();
    /**
     * Holds at most three items taken from the shuffled loan list. Loan item clicks index into
     * this list, not into loanList.
     */
    List<Loan.DataBean> loanListLimit = new ArrayList<>();
    List<Article.DataBean> articleList = new ArrayList<>();

    Loan loan;
    Article article;
    HomeLoanAdapter homeLoanAdapter;
    HomeExposureAdapter exposureAdapter;
    HomeArticleAdapter articleAdapter;
    /**
     * Read once in afterCreate. It chooses whether getLoanData is called and whether case 0 puts
     * exposures into loanRlv.
     */
    boolean loanSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initLinkImg();
        // Layout managers and dividers are set here, before any reply can arrive and set an
        // adapter on these RecyclerViews.
        initRlv();
        // loadData reads this field to decide on the loan request, so it must be set before
        // loadData runs.
        loanSwitch = SharedPreferencesUtils.getSwitchState();
    }

    @Override
    protected void loadData() {
        // Each reply is handled on its own what code and fills its own views. For these four
        // sections, the order in which replies arrive does not matter.
        getViewFilterData();
        getSlideShowData();
        if (loanSwitch){
            getLoanData();
        }
        getArticleData();
    }

    /**
     * 初始化 入口图片与查询按钮波纹
     */
    private void initLinkImg() {
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.homelink1, homeLink1img);
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.homelink2, homeLink2img);
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.homelink3, homeLink3img);
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.homelink4, homeLink4img);
        GlideApp.with(MyApp.getContext()).load(R.mipmap.home_vf).into(homevfimg);
        // The ripple's duration, style, color, radii and interpolator are all configured before
        // start() begins the animation.
        mQuery.setDuration(5000);
        mQuery.setStyle(Paint.Style.FILL);
        mQuery.setColor(Color.WHITE);
        mQuery.setInitialRadius(60);
        mQuery.setMaxRadius(110);
        mQuery.setInterpolator(new LinearOutSlowInInterpolator());
        mQuery.start();
    }

    /**
     * 获取实时曝光数据
     */
    private void getViewFilterData() {
        Request<String> request = NoHttp.createStringRequest(Constant.EXPOSURE, RequestMethod.POST);
        // Only replies with response.isSucceed() are parsed; other outcomes leave the ticker and
        // list empty. Views are not touched here: the result goes through the handler. The handler
        // null check skips the post once onDestroy has run.
        AsyncRequestExecutor.INSTANCE.execute(0, request,new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()){
                    Gson gson = new Gson();
                    exposure = gson.fromJson(response.get(), Exposure.class);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = exposure;
                    if (handler != null){
                        handler.sendMessage(message);
                    }
                }
            }
        });
}

    /**
     * 获取轮播图数据
     */
    private void getSlideShowData(){
        Request<String> request = NoHttp.createStringRequest(Constant.SLIDESHOW, RequestMethod.POST);
        // Sends btype=2 with the slideshow request.
        request.add("btype", 2);
        AsyncRequestExecutor.INSTANCE.execute(0, request,new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()){
                    Gson gson = new Gson();
                    slideShow = gson.fromJson(response.get(), SlideShow.class);
                    Message message = new Message();
                    // These what codes must match the cases in handleMessage: 0 exposure, 1
                    // slideshow, 2 loan, 3 article.
                    message.what = 1;
                    message.obj = slideShow;
                    if (handler != null){
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 获取贷款数据
     */
    private void getLoanData() {
        Request<String> request = NoHttp.createStringRequest(Constant.LOAN, RequestMethod.POST);
        AsyncRequestExecutor.INSTANCE.execute(0, request,new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()){
                    Gson gson = new Gson();
                    loan = gson.fromJson(response.get(), Loan.class);
                    Message message = new Message();
                    // Only reached when getLoanData was called, which happens only with loanSwitch
                    // on. So case 2 and the exposure branch of case 0 do not both set loanRlv's
                    // adapter in one load.
                    message.what = 2;
                    message.obj = loan;
                    if (handler != null){
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }
    /**
     * 获取文章数据
     */
    private void getArticleData(){
        Request<String> request = NoHttp.createStringRequest(Constant.ARTICLE, RequestMethod.POST);
        // Sends atype=3 as a string with the article request.
        request.add("atype","3");
        AsyncRequestExecutor.INSTANCE.execute(0, request,new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()){
                    Gson gson = new Gson();
                    article = gson.fromJson(response.get(), Article.class);
                    Message message = new Message();
                    message.what = 3;
                    message.obj = article;
                    if (handler != null){
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. handleMessage therefore runs there and can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    exposure = (Exposure) msg.obj;
                    // The ticker is built from exposure.getData() before exposureList is
                    // reassigned. Both read the same reply.
                    setViewFilterExposures();
                    exposureList = exposure.getData();
                    // With loans switched off, loanRlv shows exposures instead. Example: 7
                    // exposures give 4 rows; 2 exposures give 2 rows.
                    if (!loanSwitch){
                        exposureListLimit.clear();
                        for (int i=0; i<Math.min(4, exposureList.size()); i++){
                            exposureListLimit.add(exposureList.get(i));
                        }
                        setExposureList();
                    }

                    break;
                case 1:
                    slideShow = (SlideShow) msg.obj;
                    slideshowList = slideShow.getData();
                    int size = slideshowList.size();
                    // Cleared first, so each slideshow reply rebuilds the image list rather than
                    // appending to the previous one.
                    bannerList.clear();
                    for (int i=0; i<size; i++){
                        bannerList.add(slideshowList.get(i).getBimage());
                    }
                    setSlideShowData();
                    break;
                case 2:
                    loan = (Loan) msg.obj;
                    loanList = loan.getData();
                    // Shuffles loanList in place, so the three loans shown differ from load to
                    // load.
                    Collections.shuffle(loanList);
                    loanListLimit.clear();
                    for (int i=0; i<Math.min(3, loanList.size()); i++){
                        loanListLimit.add(loanList.get(i));
                    }
                    // The pid set is built from the full list, not just the three shown. Pids are
                    // stored as strings, and the HashSet collapses duplicate pids.
                    Set<String> pidList = new HashSet<>();
                    for (int i=0; i<loanList.size(); i++){
                        pidList.add(loanList.get(i).getPid()+"");
                    }
                    // Stored before the adapter is built. Other screens can read this set through
                    // SharedPreferencesUtils.
                    SharedPreferencesUtils.setLoanpid(pidList);
                    setLoanData();
                    break;
                case 3:
                    article = (Article) msg.obj;
                    // All articles are shown, with no limit, unlike loans and exposures.
                    articleList = article.getData();
                    setArticleData();
                    break;
            }
        }
    };

    /**
     * 实时曝光滚动数据
     */
    private void setViewFilterExposures() {
        List<Exposure.DataBean> list = exposure.getData();
        // Puts two titles on each flipper page. Example, size 5: i=0 shows items 0 and 1, and i=2
        // shows items 2 and 3. At i=4, listSize-i is 1, so the second line wraps to item 0, and
        // the loop ends after i becomes 6. With size 4 the pages are (0,1) and (2,3). An empty
        // list adds no pages.
        for (int i = 0; i < list.size(); i = i + 2) {
            View inflate = View.inflate(getContext(), R.layout.item_vf, null);
            TextView tv1 = inflate.findViewById(R.id.vf_1);
            TextView tv2 = inflate.findViewById(R.id.vf_2);
            // Titles are parsed as HTML, so markup in etitle is rendered rather than shown
            // literally.
            tv1.setText(Html.fromHtml(list.get(i).getEtitle()));
            int listSize = list.size();
            if (listSize -i ==1){
                tv2.setText(Html.fromHtml(list.get(0).getEtitle()));
                i=list.size()-1;
            }else {
                tv2.setText(Html.fromHtml(list.get(i + 1).getEtitle()));
            }
            common_viewflipper.addView(inflate);
            // Every page opens the same exposure screen with an empty Bundle; the page's items are
            // not passed.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getContext(), Activity_Exposure.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }
        // Animations are set after the pages are added and before flipping starts.
        common_viewflipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
        common_viewflipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
        common_viewflipper.startFlipping();
    }

    /**
     * 轮播图数据
     */
    private void setSlideShowData() {
        // This local shadows the field and re-reads the preference at display time, so it can
        // differ from the value read in afterCreate. When it is off, no click listener is attached
        // here.
        boolean loanSwitch= SharedPreferencesUtils.getSwitchState();
        if (loanSwitch){
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getContext(), Activity_Web.class);
                    // position indexes slideshowList, which lines up with bannerList because both
                    // were filled in one loop over the same data.
                    bundle.putString("linkUrl", slideshowList.get(position).getPlist().getHref());
                    bundle.putString("myTitle", slideshowList.get(position).getBtitle());
                    bundle.putInt("argState",slideshowList.get(position).getPlist().getSplit());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    // Click statistics use type "3" for banners and "1" for loans, each with the
                    // item id as a string.
                    StatisticsUtils.getStatistics("3",slideshowList.get(position).getId()+"");
                }
        });
        }
        // Titles come from the same slideshowList as the images, so the title count always equals
        // the image count.
        List<String> titleList = new ArrayList<>();
        int slideSize = slideshowList.size();
        for (int i=0; i<slideSize; i++){
            titleList.add(slideshowList.get(i).getBtitle());
        }
        banner.setBannerTitles(titleList);
        banner.setBannerStyle(5);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerList);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
        // Only the slideshow reply switches to the success view and sets isFinishLoad. The other
        // three replies fill their sections without changing this state.
        showSuccessView();
        isFinishLoad = true;
    }

    /**
     * 初始化界面recyclerview数据
     */
    private void initRlv() {
        // The layout managers get the application context, while the dividers get the fragment's
        // context.
        loanRlv.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        loanRlv.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL));
        articleRlv.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        articleRlv.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * 首页贷款数据
     */
    private void setLoanData() {
        // Built on loanListLimit, so adapter positions 0 to 2 match the indexes used in the item
        // click listener.
        homeLoanAdapter = new HomeLoanAdapter(R.layout.item_homeloan, loanListLimit);
        // articleRlv's parent is used only so the footer's layout params are inflated correctly;
        // attach is false.
        View footerView = getLayoutInflater().inflate(R.layout.item_footer, (ViewGroup) articleRlv.getParent(), false);
        // The footer sits after the loan items, so it does not shift the item positions used in
        // the click listener.
        homeLoanAdapter.addFooterView(footerView, 0);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).cutPage(1);
            }
        });
        homeLoanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), Activity_Web.class);
                // Activity_Web receives a different key per source: loanUrl here, linkUrl for
                // banners, exposureUrl and articleUrl elsewhere.
                bundle.putString("loanUrl", loanListLimit.get(position).getPlist().getHref());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                StatisticsUtils.getStatistics("1",loanListLimit.get(position).getId()+"");
            }
        });
        loanRlv.setAdapter(homeLoanAdapter);
    }

    /**
     * 首页曝光数据
     */
    private void setExposureList() {
        // Reuses the loan row layout and sets its adapter on loanRlv. Exposures take the loan
        // list's place on screen.
        exposureAdapter = new HomeExposureAdapter(R.layout.item_homeloan, exposureListLimit);
        View footerView = getLayoutInflater().inflate(R.layout.item_footer, (ViewGroup) articleRlv.getParent(), false);
        exposureAdapter.addFooterView(footerView, 0);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), Activity_Exposure.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        exposureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), Activity_Web.class);
                // Reads from exposureListLimit, matching the adapter's data, so a position maps to
                // one of the first four exposures.
                bundle.putString("exposureUrl", exposureListLimit.get(position).getEurl());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        loanRlv.setAdapter(exposureAdapter);
    }
    /**
     * 文章数据
     */
    private void setArticleData() {
        // The adapter is set before its listener. Clicks index articleList, the same list the
        // adapter was built with.
        articleAdapter = new HomeArticleAdapter(R.layout.item_article,articleList);
        articleRlv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(),Activity_Web.class);
                bundle.putString("articleUrl",articleList.get(position).getAurl());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        // Logs the number of articles received.
        LogUtil.e(articleList.size()+"");
    }

    /**
     * One handler serves all six views, dispatching on view id. Each branch fills its own Bundle
     * before starting an activity.
     */
    @OnClick({R.id.home_articleloadmore, R.id.home_link1, R.id.home_link2, R.id.home_link3, R.id.home_link4, R.id.query})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.home_articleloadmore:
                intent.setClass(getContext(), Actvity_Article.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.home_link1:
                // Report type 1 with its title; link2 and the query button both use type 2.
                bundle.putInt("type", 1);
                bundle.putString("myTitle", "黑名单查询");
                intent.setClass(getContext(), Activity_Report.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.home_link2:
                bundle.putInt("type", 2);
                bundle.putString("myTitle", "年度总结");
                intent.setClass(getContext(), Activity_Report.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.home_link3:
                // This entry only shows a toast and opens no screen.
                ToastUtil.show("程序猿小姐姐正在加班开发中,请耐心等待o(*￣▽￣*)ブ");
                break;
            case R.id.home_link4:
                intent.setClass(getContext(), Activity_Web.class);
                bundle.putString("myTitle", "计算器");
                // Opens a fixed web address under the linkUrl key, the same key banner clicks use.
                bundle.putString("linkUrl", "https://calc.example/credit/?c=Calculator&a=index");
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.query:
                // Same extras as home_link2. Unlike the other branches, it starts the activity
                // through the fragment, with the application context as the Intent's context.
                intent.setClass(getActivity().getApplicationContext(), Activity_Report.class);
                bundle.putInt("type", 2);
                bundle.putString("myTitle", "年度总结");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Passing null removes every pending message and callback. Nulling the field makes
            // in-flight request callbacks skip sendMessage, so no view is touched after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
