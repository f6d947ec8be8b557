/*
 * The fragment counterpart of the base activity. In onCreateView it inflates a base layout holding
 * a LoadDataLayout, inserts the subclass layout, binds ButterKnife, shows loading and runs
 * afterCreate. loadData is deferred: it runs only after both the view is created and a visible
 * hint of true have arrived, in either order, and then both flags reset. A connectivity receiver
 * registered in onViewCreated shows the no-network view while isFinishLoad is false, and it is
 * unregistered in onDestroyView. Reload taps call loadData only while isFinishLoad is false.
 */
package io.dcloud.creditquery.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ganxin.library.LoadDataLayout;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.utils.GlideUtils;

public abstract class BaseFragment extends Fragment {
    private Toolbar toolbar;
    private View mView;
    private Unbinder unbinder;
    private TextView titleTv;
    private LoadDataLayout loading;
    protected String title;
    private ImageView back;
    /**
     * Defaults to false. Once true, it blocks both reload taps and the no-network view.
     */
    protected boolean isFinishLoad;
    MessageChangeReceiver netWorkStateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_base, container, false);

        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // Must run before binding so that ButterKnife can see the subclass's views inside the base
        // layout.
        addChildView(inflater);

        unbinder = ButterKnife.bind(this, mView);

        // Unlike the activity, loadData is not called here; lazyLoad decides when it runs.
        showLoadingView();
        afterCreate(savedInstanceState);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new MessageChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(netWorkStateReceiver, filter);

        // If setUserVisibleHint(true) has already arrived, this is the point where loadData runs.
        isViewCreated = true;
        if (isUIVisible)
            lazyLoad();

    }

    private void addChildView(LayoutInflater inflater) {
        loading = (LoadDataLayout) mView.findViewById(R.id.loadlayout_fragment);
        View childView = inflater.inflate(getLayoutId(), null);
        loading.addView(childView, 0);
        loading.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Once loading has finished, taps on the state views are ignored.
                if (!isFinishLoad)
                    loadData();
            }
        });
    }

    /**
     * ====================================懒加载=======================================
     */

    private boolean isViewCreated; // 界面是否已创建完成了
    private boolean isUIVisible;  //是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Example: the hint arrives first, so isViewCreated is false and nothing happens.
     * onViewCreated then sets it to true, so loadData runs and both flags drop. Hiding and showing
     * the page again does not reload, because isViewCreated stays false until a new view is
     * created.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /*==========================================LoadDataLayout============================================*/
    protected void showLoadingView() {
        loading.setStatus(10);
    }

    protected void showSuccessView() {
        loading.setStatus(11);
    }

    protected void showEmptyView() {
        loading.setStatus(12);
    }

    protected void showErrorView() {
        loading.setStatus(13);
    }

    protected void showNo_NetworkView() {
        loading.setStatus(14);
    }


    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void loadData();


    /**
     * Casts the host to AppCompatActivity, so the fragment must live in one. It installs the
     * fragment's toolbar as the activity's action bar and hides the back icon until setBackBtn or
     * setBackClickListener shows it.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        AppCompatActivity mAppCompatActivity = (AppCompatActivity) getActivity();
        if (toolbar != null) {
            mAppCompatActivity.setSupportActionBar(toolbar);
        }
        if (mAppCompatActivity.getSupportActionBar() != null) {
            mAppCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mAppCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        back = (ImageView) mView.findViewById(R.id.img_back);
        titleTv = (TextView) mView.findViewById(R.id.toolbar_title);
        back.setVisibility(View.GONE);

        titleTv.setText(title);

    }

    /**
     * Unlike the activity version, this loads no back icon; it only sets up the toolbar.
     */
    protected void setBackBlack() {
        initToolbar();
    }

    protected void setBackBtn() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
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
        GlideUtils.clearMemory(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Both flags drop so that a recreated view waits again for both the view and the
        // visibility signal.
        getActivity().unregisterReceiver(netWorkStateReceiver);
        isViewCreated = false;
        isUIVisible = false;
        super.onDestroyView();
    }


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
                    // Shows the no-network view when neither wifi nor mobile is connected (a
                    // missing radio counts as disconnected) and loading has not finished.
                    showNo_NetworkView();
                }
            }
        }
    }

}
