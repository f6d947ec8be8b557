/*
 * Builds the "me" screen: it shows the app version, a masked copy of the stored phone number and a
 * two-entry menu, and it handles logout. After the fragment is created, initRlv wires the menu.
 * The "share" entry starts getLinkData, which POSTs to the link endpoint and parses the reply with
 * Gson. The parsed Link reaches the main thread through the handler, which downloads the first
 * link's image on a worker thread and opens the system share chooser with it. Logout confirms
 * through a dialog, clears the saved login state and returns to the login screen.
 */
package io.dcloud.creditquery.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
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
import io.dcloud.creditquery.adapter.MyAdapter;
import io.dcloud.creditquery.base.BaseFragment;
import io.dcloud.creditquery.entity.Link;
import io.dcloud.creditquery.entity.MyList;
import io.dcloud.creditquery.ui.activity.Activity_About;
import io.dcloud.creditquery.ui.activity.Activity_Login;
import io.dcloud.creditquery.ui.widget.DashlineItemDivider;
import io.dcloud.creditquery.ui.widget.SureCancelDialog;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.DeviceUtils;
import io.dcloud.creditquery.utils.FileProvider7;
import io.dcloud.creditquery.utils.GlideUtils;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment {
    @BindView(R.id.layout_me_title_tou)
    ImageView head;
    @BindView(R.id.my_rlv)
    RecyclerView rlv;
    @BindView(R.id.my_appversion)
    TextView appversion;
    @BindView(R.id.my_logout)
    Button logout;
    @BindView(R.id.my_phone)
    TextView myPhone;
    MyAdapter myAdapter;
    List<MyList> myList = new ArrayList<>();
    List<Link.DataBean> linkList = new ArrayList<>();
    Link link;
    /**
     * Main-thread receiver for the parsed Link that getLinkData posts; onDestroyView nulls it, so
     * replies that arrive after the view is gone are dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getLinkData sends only what = 0, so other codes are ignored.
            if (msg.what == 0) {
                link = (Link) msg.obj;
                linkList = link.getData();
                // Glide's FutureTarget.get() blocks until the download ends, so the download runs
                // on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first entry of the returned list is used; its image is fetched
                        // into a local file at up to 500x500.
                        FutureTarget<File> future = Glide.with(getContext())
                                .load(linkList.get(0).getLimage())
                                .downloadOnly(500, 500);
                        try {
                            final File imgFile = future.get();

                            //系统分享
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");

                            // The file is wrapped in a content Uri from FileProvider7 so the
                            // receiving app can read it as the shared image stream.
                            intent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(getContext(), imgFile));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showSuccessView();
        // Mark loading as finished right away, since this screen's content needs no network call.
        isFinishLoad = true;
        initRlv();

        appversion.setText(DeviceUtils.getAppVersionName(MyApp.getContext()));

        //设置显示手机号，隐藏部分数字
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Activity.MODE_PRIVATE);
        // If no phone is stored, "15555555555" is used.
        StringBuilder userphone = new StringBuilder(preferences.getString("phone", "15555555555"));
        // Only an 11-character value is masked and shown; any other length leaves myPhone
        // unchanged.
        if (userphone.length() == 11) {
            // Characters 3 to 6 are replaced, so "15555555555" becomes "155****5555".
            String phone = userphone.replace(3, 7, "****").toString();
            myPhone.setText(phone);
        }

    }


    @Override
    protected void loadData() {
        //加载显示头像
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.head, head);
    }

    private void initRlv() {
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv.addItemDecoration(new DashlineItemDivider());
        // The order of these adds fixes the positions that the click switch below relies on: 0
        // opens the about screen and 1 starts sharing.
        myList.add(new MyList(R.mipmap.about, "联系我们"));
        myList.add(new MyList(R.mipmap.toolbar_share, "分享给朋友"));
        myAdapter = new MyAdapter(R.layout.item_mylist, myList);
        rlv.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://关于我们
                        Intent i = new Intent();
                        i.setClass(getActivity(), Activity_About.class);
                        startActivity(i);
                        break;
                    case 1://分享给朋友
                        getLinkData();
                        break;

                    default:
                        break;
                }

            }
        });

    }


    @OnClick(R.id.my_logout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_logout:
                final SureCancelDialog dialog = new SureCancelDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("确认要退出吗？");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setsureOnclickListener("确认", new SureCancelDialog.onsureOnclickListener() {
                    @Override
                    public void onsureClick() {
                        dialog.dismiss();
                        // Logging out writes login state 0 and user info ("0", "") before the
                        // login screen opens.
                        SharedPreferencesUtils.setLoginState(0);
                        SharedPreferencesUtils.setUserInfo("0", "");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), Activity_Login.class);
                        startActivity(intent);
                        // The host activity is finished so that Back does not return to the
                        // logged-in screens.
                        getActivity().finish();

                    }
                });
                dialog.setcancelOnclickListener("取消", new SureCancelDialog.oncancelOnclickListener() {
                    @Override
                    public void oncancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }


    //分享给朋友
    private void getLinkData() {
        Request<String> request = NoHttp.createStringRequest(Constant.LINK, RequestMethod.POST);
        // The request sends ltype = 2; the reply must parse into Link for the share flow to go on.
        request.add("ltype", "2");
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    link = gson.fromJson(response.get(), Link.class);

                    Message message = new Message();
                    message.obj = link;
                    message.what = 0;
                    // The handler is null after onDestroyView, so a reply that arrives late does
                    // nothing.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Pending messages are dropped before the handler is cleared, so no share starts
            // against a destroyed view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
