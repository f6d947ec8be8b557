/*
 * Shows the signed-in user's query history. getOrderData POSTs the stored uid to the order
 * endpoint, on each loadData and on each onResume, so the list refreshes whenever the screen comes
 * back. The parsed list goes to the handler, which switches between the empty placeholder and the
 * RecyclerView and builds a new OrderAdapter. Tapping an order opens its report URL in
 * Activity_Web, and the empty-state button opens Activity_Report.
 */
package io.dcloud.creditquery.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.OrderAdapter;
import io.dcloud.creditquery.base.BaseFragment;
import io.dcloud.creditquery.entity.Order;
import io.dcloud.creditquery.ui.activity.Activity_Report;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.order_rlv)
    RecyclerView rlv;

    OrderAdapter orderAdapter;
    List<Order.DataBean> orderList = new ArrayList<>();
    Order order;

    @BindView(R.id.emptyorder_layout)
    LinearLayout emptyorderLayout;
    @BindView(R.id.order_goquery)
    Button goqueryBtn;

    /**
     * Main-thread receiver for the order list; it also ends the loading state, whether or not the
     * list is empty.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                orderList = (List<Order.DataBean>) msg.obj;
                // An empty list shows the placeholder with the query button and hides the
                // RecyclerView.
                if (orderList.isEmpty()) {
                    emptyorderLayout.setVisibility(View.VISIBLE);
                    rlv.setVisibility(View.GONE);
                } else {
                    emptyorderLayout.setVisibility(View.GONE);
                    rlv.setVisibility(View.VISIBLE);
                    setOrderListData();
                }
                showSuccessView();
                isFinishLoad = true;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Sets the title field and back style before initRlv; the title text is used on this
        // screen.
        title = "查询记录";
        setBackBlack();
        initRlv();

        goqueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle myBundle = new Bundle();
                // Activity_Report is opened with type 2 and the same title as the report links
                // below.
                myBundle.putInt("type", 2);
                myBundle.putString("myTitle", "年度总结");
                intent.setClass(getActivity(), Activity_Report.class);
                intent.putExtras(myBundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {
        getOrderData();
    }


    private void initRlv() {
        rlv.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the list also refreshes after returning from a report screen, on
        // top of the first load in loadData.
        getOrderData();

    }


    //订单数据获取
    private void getOrderData() {
        // The uid saved at login identifies whose orders to fetch.
        String uid = SharedPreferencesUtils.getUserInfo();
        Request<String> requestOrderList = NoHttp.createStringRequest(Constant.QUERY_ORDER, RequestMethod.POST);
        requestOrderList.add("uid", uid);
        AsyncRequestExecutor.INSTANCE.execute(0, requestOrderList, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    try {
                        order = gson.fromJson(response.get(), Order.class);
                        orderList = order.getData();
                    } catch (Exception e) {
                        // On a parse failure the previous list is cleared, and the finally block
                        // then sends it, so the empty placeholder shows.
                        orderList.clear();
                    } finally {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orderList;
                        // The null check skips the send if the handler has been cleared.
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }


    private void setOrderListData() {
        // A new adapter is built on every load, bound to the list just received.
        orderAdapter = new OrderAdapter(R.layout.item_list_order, orderList);
        orderAdapter.openLoadAnimation();
        rlv.setAdapter(orderAdapter);


        //点击条目，加载报告链接
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), Activity_Web.class);
                // The click position indexes orderList, the list the current adapter was built
                // from.
                bundle.putString("orderUrl", orderList.get(position).getUrl());
                bundle.putString("myTitle", "年度总结");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
