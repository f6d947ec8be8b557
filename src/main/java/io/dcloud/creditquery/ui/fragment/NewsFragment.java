/*
 * Shows one category of articles in a ListView. newInstance stores the category, and loadData
 * POSTs it to the article endpoint. The Gson-parsed list goes to handlerArticle on the main
 * thread, which copies the first seven items into listArticle and builds the adapter and footer in
 * setArticleData. Each tap on the footer appends up to seven more items from listAll. Tapping an
 * article opens its URL in Activity_Web.
 */
package io.dcloud.creditquery.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.ArticleLVAdapter;
import io.dcloud.creditquery.base.BaseFragment;
import io.dcloud.creditquery.entity.Article;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表fragment
 * 各个新闻fragment使用同一个lvAdapter
 * 默认加载7条，点击加载更多显示出新的数据
 */
public class NewsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.newstab_rlv)
    ListView articleLv;
    private Article article;
    private List<Article.DataBean> listArticle = new ArrayList<>();
    ArticleLVAdapter rvAdapter;
    List<Article.DataBean> listAll = new ArrayList<>();

    /**
     * Only param1 is put in the arguments, so mParam2 stays null whenever this factory is used.
     */
    public static NewsFragment newInstance(String param1) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newstab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The arguments are read here and not in loadData, so mParam1 is set before getArticleData
        // sends it as atype.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void loadData() {
        getArticleData();
    }

    //文章数据获取
    public void getArticleData() {
        Request<String> request = NoHttp.createStringRequest(Constant.ARTICLE, RequestMethod.POST);
        request.add("atype", mParam1);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    Message message = new Message();
                    try {
                        article = gson.fromJson(response.get(), Article.class);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage() + "===" + e.getCause());
                        article = new Article();
                    }
                    listAll = article.getData();
                    // A null data list is sent as an empty list, so handleMessage can call size()
                    // on it.
                    message.obj = listAll != null ? listAll : new ArrayList<Article.DataBean>();
                    if (handlerArticle != null) {
                        handlerArticle.sendMessage(message);
                    }
                }
            }
        });
    }

    //取前7条文章并显示
    @SuppressLint("HandlerLeak")
    private Handler handlerArticle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler accepts any message code; the only sender is getArticleData.
            listAll = (List<Article.DataBean>) msg.obj;
            int listSize = listAll.size();
            // The first page is capped at seven: a list of 12 shows 7, and a list of 4 shows all
            // 4.
            if (listSize > 6) {
                listSize = 7;
            }
            // The list is cleared first so that a repeated load replaces the items instead of
            // adding to them.
            listArticle.clear();
            for (int i = 0; i < listSize; i++) {
                listArticle.add(listAll.get(i));
            }
            setArticleData();
        }
    };

    //设置文章显示数据
    private void setArticleData() {
        // listArticle is the list the adapter shows, and listAll keeps the full download that the
        // footer pages through.
        rvAdapter = new ArticleLVAdapter(listArticle, getActivity());

        isFinishLoad = true;
        showSuccessView();

        //Footer
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflater.inflate(R.layout.item_footer, null);
        // The footer is added before setAdapter, as ListView expects for footer views.
        articleLv.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with 10 articles: start 7, stop 14 > 10, so the footer hides, a toast
                // shows and items 7 to 9 are added. With exactly 14, stop 14 is not over 14, so 7
                // items are added and the footer stays; the next tap hides it and adds none.
                int startsize = listArticle.size();
                int stopsize = startsize + 7;
                if (stopsize > listAll.size()) {
                    footerView.setVisibility(View.GONE);
                    ToastUtil.show("没有更多资讯了");
                    stopsize = listAll.size();
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
                for (int i = startsize; i < stopsize; i++) {
                    listArticle.add(listAll.get(i));
                    rvAdapter.notifyDataSetChanged();

                }
            }
        });
        articleLv.setAdapter(rvAdapter);

        //点击条目，加载文章链接
        articleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Activity_Web.class);
                Bundle bundle = new Bundle();
                // The position is used as an index into listArticle, the list the adapter shows.
                bundle.putString("articleUrl", listArticle.get(i).getAurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    //清空handler
    @Override
    public void onDestroy() {
        // The handler is cleared before the fragment is destroyed, and getArticleData's null check
        // then drops any late reply.
        if (handlerArticle != null) {
            handlerArticle.removeCallbacksAndMessages(null);
            handlerArticle = null;
        }
        super.onDestroy();
    }

}
