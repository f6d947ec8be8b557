/*
 * Fetches an exposure list with a NoHttp POST, parses the JSON with Gson and shows the entries in
 * a RecyclerView; tapping an entry opens Activity_Web with that entry's URL. The response callback
 * does not touch views: it wraps the parsed object in a what=0 Message for the Handler, which
 * stores the data, shows the success view, and builds the adapter and click listener. afterCreate
 * sets up the layout manager and divider before any data arrives. onDestroy clears pending
 * messages and nulls the handler, so a late response is dropped.
 */
package io.dcloud.creditquery.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.HomeExposureAdapter;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.entity.Exposure;
import io.dcloud.creditquery.ui.widget.MyDecoration;
import io.dcloud.creditquery.utils.Constant;

import java.util.List;

public class Activity_Exposure extends BaseActivity {
    @BindView(R.id.exposure_rlv)
    RecyclerView exposure_rlv;
    HomeExposureAdapter exposureAdapter;
    List<Exposure.DataBean> exposureList;
    Exposure exposure;
    /**
     * Only messages with what == 0 are acted on; any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                exposure = (Exposure) msg.obj;
                // This list feeds the adapter and is also the lookup for clicks, so a click's
                // position and the shown row always refer to the same entry.
                exposureList = exposure.getData();
                showSuccessView();
                isFinishLoad = true;
                exposureAdapter = new HomeExposureAdapter(R.layout.item_homeloan, exposureList);
                exposure_rlv.setAdapter(exposureAdapter);
                exposureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(Activity_Exposure.this,Activity_Web.class);
                        // position indexes exposureList, e.g. tapping the third row reads entry
                        // 2's Eurl.
                        bundle.putString("exposureUrl", exposureList.get(position).getEurl());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exposure;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title = "曝光列表";
        setBackBlack();
        setBackBtn();
        initRlv();
    }

    @Override
    protected void loadData() {
        getExposureData();
    }

    private void initRlv() {
        exposure_rlv.setLayoutManager(new LinearLayoutManager(this));
        exposure_rlv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void getExposureData() {
        Request<String> request = NoHttp.createStringRequest(Constant.EXPOSURE, RequestMethod.POST);
        // Skips the cache and always asks the network.
        request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // On a failed response no message is sent, so the success view is never shown and
                // isFinishLoad stays unset.
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    exposure = gson.fromJson(response.get(), Exposure.class);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = exposure;
                    // handler is null once onDestroy has run, so a response that arrives after
                    // that is discarded instead of throwing.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, not just one kind.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
