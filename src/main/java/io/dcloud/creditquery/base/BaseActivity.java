/*
 * Wraps each subclass screen in a shared base layout whose LoadDataLayout switches between
 * loading, content, empty, error and no-network views. onCreate fixes the order of work: the
 * subclass layout from getLayoutId is placed inside that container, a connectivity receiver is
 * registered, ButterKnife binds views, the loading view is shown, and then afterCreate and
 * loadData run. A reload tap in the container calls loadData again. The receiver shows the
 * no-network view when neither wifi nor mobile is connected while isFinishLoad is false. Toolbar
 * helpers fill in the title and the back and share icons, and the memory callbacks clear Glide's
 * memory cache.
 */
package io.dcloud.creditquery.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ganxin.library.LoadDataLayout;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.utils.GlideApp;
import io.dcloud.creditquery.utils.GlideUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private TextView titleTv;
    /**
     * Read only when initToolbar runs, which copies it into the title view once, so it must be set
     * before that call and later changes are not shown.
     */
    protected String title;
    private ImageView shareBtn;
    private ImageView back;
    LoadDataLayout loadDataLayout;
    /**
     * While false, losing connectivity replaces the screen with the no-network view; once true,
     * connectivity broadcasts leave the view alone. This class only reads it.
     */
    public boolean isFinishLoad = false;
    MessageChangeReceiver netWorkStateReceiver;//网络状态变化广播接收器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // One receiver per activity instance; the registration below is paired with
        // unregisterReceiver in onDestroy.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new MessageChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);

        //bind
        unbinder = ButterKnife.bind(this);

        // The loading view covers the content until the subclass reports a result through
        // showSuccessView, showEmptyView or showErrorView.
        showLoadingView();

        afterCreate(savedInstanceState);

        // The first data request; the container's reload listener calls this same method again.
        loadData();

    }

    /**
     * Every call, including one from a subclass, replaces the whole content with a fresh base
     * layout and then nests the given layout inside it.
     */
    @Override
    public void setContentView(int layoutResID) {
        View parentView = getLayoutInflater().inflate(R.layout.activity_base, null);
        super.setContentView(parentView);
        initDefaultView(layoutResID);
    }

    private void initDefaultView(int layoutResID) {
        //加个转圈的layout
        loadDataLayout = (LoadDataLayout) findViewById(R.id.root_layout);
        View childview = LayoutInflater.from(this).inflate(layoutResID, null);
        // Index 0 puts the subclass content first among the container's children.
        loadDataLayout.addView(childview, 0);
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Unlike the fragment version, a reload runs loadData even when isFinishLoad is
                // true.
                loadData();
            }
        });
    }

    //展示一个loading的转圈
    protected void showLoadingView() {
        loadDataLayout.setStatus(10);
    }

    //展示内容界面  在获取数据成功后，需要调用此方法
    protected void showSuccessView() {
        loadDataLayout.setStatus(11);
    }

    //展示空界面  在获取数据成功,但是无数据时调用
    protected void showEmptyView() {
        loadDataLayout.setStatus(12);
    }

    //展示错误界面   在获取数据失败时调用此方法
    protected void showErrorView() {
        loadDataLayout.setStatus(13);
    }

    //展示无网络界面,
    protected void showNo_NetworkView() {
        loadDataLayout.setStatus(14);
    }


    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void loadData();


    /**
     * Requires toolbar, img_back and toolbar_title in the base layout. Turning off the action
     * bar's own title and up arrow leaves only the custom title and back views visible.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        back = (ImageView) findViewById(R.id.img_back);
        titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setText(title);
    }

    /**
     * Glide loads the share icon, and then the button is shown and given the caller's listener.
     */
    protected void setShareBtn(View.OnClickListener onClickListener) {
        shareBtn = (ImageView) findViewById(R.id.toolbar_share);
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.toolbar_share, shareBtn);
        if (shareBtn != null) {
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * Both back-style helpers call initToolbar and set only the icon. A click action still needs
     * setBackBtn or setBackClickListener afterwards, because those do nothing while back is null.
     */
    protected void setBackBlack() {
        initToolbar();
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.back_black, back);
    }

    protected void setBackWhite() {
        initToolbar();
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.back_white, back);
    }

    protected void setBackBtn() {
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void setBackClickListener(View.OnClickListener onClickListener) {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(onClickListener);
        }
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideApp.get(MyApp.getContext()).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the app's UI has gone to the background. The cache is
        // cleared then, and every level is still passed on to Glide.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideApp.get(MyApp.getContext()).clearMemory();
        }
        GlideApp.get(MyApp.getContext()).onTrimMemory(level);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: views are unbound and the receiver registered there is
        // removed.
        unbinder.unbind();
        GlideApp.get(MyApp.getContext()).clearMemory();
        System.gc();
        unregisterReceiver(netWorkStateReceiver);
        super.onDestroy();
    }


    /**
     * An inner (non-static) class so that it can call showNo_NetworkView on its own activity.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // a device may lack a wifi or mobile radio, in which case the info is null
                if ((wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())
                        && (dataNetworkInfo == null || !dataNetworkInfo.isConnected()) && !isFinishLoad) {
                    // Example: wifi disconnected, no mobile radio (null info) and isFinishLoad
                    // false lead to this call. If either network is connected, nothing happens,
                    // and the receiver never switches back to another view when the network
                    // returns.
                    showNo_NetworkView();
                }
            }
        }
    }


}
