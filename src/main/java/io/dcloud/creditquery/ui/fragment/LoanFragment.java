/*
 * Shows a list of loans with two dropdown filters, the left for type and the right for range.
 * loadData starts two asynchronous NoHttp requests: one for the filter options and one for the
 * full loan list. A third request is sent whenever a dropdown selection changes. Each response is
 * parsed with Gson and posted to handler as message 0, 1 or 2, and the handler either fills the
 * dropdowns or rebuilds the loan adapter. Shared state is filterInfo, loan, loanList and the
 * chosen IDs leftId and rightId. onSelectionChanged relies on filterInfo already being loaded to
 * map a button's text back to an ID.
 */
package io.dcloud.creditquery.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.LoanAllAdapter;
import io.dcloud.creditquery.base.BaseFragment;
import io.dcloud.creditquery.entity.FilterInfo;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.ui.activity.Activity_Web;
import io.dcloud.creditquery.ui.widget.DropdownButton;
import io.dcloud.creditquery.ui.widget.DropdownListView;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;
import io.dcloud.creditquery.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoanFragment extends BaseFragment implements DropdownListView.Container {

    @BindView(R.id.loan_rlv)
    RecyclerView mRecyclerView;

    @BindView(R.id.dropdownLeft)
    DropdownListView dropdownListLeft;
    @BindView(R.id.dropdownRight)
    DropdownListView dropdownListRight;

    @BindView(R.id.chooseBtnLeft)
    DropdownButton chooseLeft;
    @BindView(R.id.chooseBtnRight)
    DropdownButton chooseRight;

    @BindView(R.id.mask)
    View mask;

    /**
     * The dropdown that is open now, or null when none is. show and hide swap it, and the end of
     * the mask animation checks it.
     */
    private DropdownListView currentDropdownList;

    /**
     * All three are loaded once in initFilter. dropdown_mask_out also gets an end listener in
     * setFilterData.
     */
    Animation dropdown_in;
    Animation dropdown_out;
    Animation dropdown_mask_out;

    private FilterAdapter mAdapter;
    private LoanAllAdapter loanAllAdapter;

    /**
     * Labels shown in the two dropdowns. They are appended in the server's order, so label i
     * matches filterInfo's ptype or prange entry i.
     */
    private List<String> typeData = new ArrayList<>();
    private List<String> rangeData = new ArrayList<>();
    /**
     * Loans on screen now. Each response replaces this list, and item clicks read it by adapter
     * position.
     */
    private List<Loan.DataBean> loanList = new ArrayList<>();

    private FilterInfo filterInfo;
    private Loan loan;
    /**
     * typeSize and rangeSize bound the lookup loops in onSelectionChanged. leftId and rightId are
     * the ptype and prange IDs sent in filter requests, and each stays 0 until a label is matched.
     */
    int typeSize, rangeSize, leftId = 0, rightId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        this.title = "贷款列表";
        setBackBlack();
        // Animations and the filter adapter are set up before any data arrives, so responses only
        // have to fill them.
        initFilter();
        initRlv();
    }

    @Override
    protected void loadData() {
        // The two requests run independently, so their responses may arrive in either order.
        getFilterData();
        getLoanAllData();
    }

    private void initFilter() {
        dropdown_in = AnimationUtils.loadAnimation(getContext(), R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(getContext(), R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(getContext(), R.anim.dropdown_mask_out);
        mAdapter = new FilterAdapter(R.layout.item_filter, typeData);
        initAdapter();
    }

    private void initRlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    }

    private void getFilterData() {
        Request<String> request = NoHttp.createStringRequest(Constant.FILTERINFO, RequestMethod.POST);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Only a successful response reaches the handler; otherwise the dropdowns stay
                // empty.
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    filterInfo = gson.fromJson(response.get(), FilterInfo.class);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = filterInfo;
                    // handler is null after onDestroyView, so a late response is dropped instead
                    // of touching views that are gone.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    private void getLoanAllData() {
        Request<String> request = NoHttp.createStringRequest(Constant.LOAN, RequestMethod.GET);
//指定取新数据
        request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    loan = gson.fromJson(response.get(), Loan.class);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = loan;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }


    private void getLoanFilterData(int ptype, int prange) {
        Request<String> request = NoHttp.createStringRequest(Constant.FILTERLIST, RequestMethod.POST);
        // Both IDs are always sent. A dropdown with no matched label yet sends 0.
        request.add("ptype", ptype).add("prange", prange);
        LogUtil.e(ptype + "===" + prange);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    Message message = new Message();
                    // A body Gson cannot parse is logged and replaced by an empty Loan, so a
                    // message is still sent.
                    try {
                        loan = gson.fromJson(response.get(), Loan.class);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage() + "===" + e.getCause());
                        loan = new Loan();
                    }
                    message.what = 2;
                    message.obj = loan;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setFilterData();
                    break;
                // Full list: it also saves every loan pid as a string in preferences, swaps in the
                // content view and marks the first load finished. The HashSet drops repeats; for
                // example, pids 3, 5, 3 store {"3", "5"}.
                case 1:
                    loan = (Loan) msg.obj;
                    loanList = loan.getData();
                    setLoanAllData();
                    Set<String> pidList = new HashSet<String>();
                    for (int i = 0; i < loanList.size(); i++) {
                        pidList.add(loanList.get(i).getPid() + "");
                    }
                    SharedPreferencesUtils.setLoanpid(pidList);
                    showSuccessView();
                    isFinishLoad = true;
                    break;
                // A filtered list only replaces the adapter. The saved pids and the load flag keep
                // their values from the full list.
                case 2:
                    loan = (Loan) msg.obj;
                    loanList = loan.getData();
                    setLoanAllData();
                    break;
            }
        }
    };


    @Override
    public void show(DropdownListView dropdownListView) {
        // Closes any open list first, so at most one dropdown is open at a time. The mask is then
        // shown without animation.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(false);
        }

        currentDropdownList = dropdownListView;
        mask.clearAnimation();
        mask.setVisibility(View.VISIBLE);

        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);
    }

    @Override
    public void hide() {
        // Only starts the out animations. The list and mask become GONE in reset once
        // dropdown_mask_out ends, and only if no other list was opened in the meantime.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);

            currentDropdownList.button.setChecked(false);

            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        currentDropdownList = null;
    }

    @Override
    public void onSelectionChanged(DropdownListView listView) {

        // A selection in either list maps that button's label back to its server ID. Any other
        // caller only closes the dropdown. Either way a filter request follows with both current
        // IDs. For example, if the left label matches a ptype entry with id 7 while rightId is 0,
        // the request sends ptype=7 and prange=0.
        if (listView == dropdownListLeft || listView == dropdownListRight) {
            if (listView == dropdownListLeft) {
                // Linear scan over the labels. If none matches, leftId keeps its previous value,
                // and the range loop below works the same way for rightId.
                for (int i = 0; i < typeSize; i++) {
                    if (TextUtils.equals(chooseLeft.getText(), filterInfo.getData().getPtype().get(i).getPtype())) {
                        leftId = filterInfo.getData().getPtype().get(i).getId();
                        break;
                    }
                }
            }
            if (listView == dropdownListRight) {
                for (int i = 0; i < rangeSize; i++) {
                    if (TextUtils.equals(chooseRight.getText(), filterInfo.getData().getPrange().get(i).getPrange())) {
                        rightId = filterInfo.getData().getPrange().get(i).getId();
                        break;
                    }
                }
            }
        } else {
            hide();
        }
        getLoanFilterData(leftId, rightId);
    }


    /**
     * Returns both buttons, both lists and the mask to closed and hidden, with no animation left
     * running.
     */
    private void reset() {
        chooseLeft.setChecked(false);
        chooseRight.setChecked(false);

        dropdownListLeft.setVisibility(View.GONE);
        dropdownListRight.setVisibility(View.GONE);

        mask.setVisibility(View.GONE);

        dropdownListLeft.clearAnimation();
        dropdownListRight.clearAnimation();
        mask.clearAnimation();
    }

    //设置初始化状态
    private void setFilterData() {
        reset();
        // Without filter info the lists are still bound, but to empty data, and both sizes stay 0.
        if (filterInfo != null) {
            typeSize = filterInfo.getData().getPtype().size();
            rangeSize = filterInfo.getData().getPrange().size();
            for (int i = 0; i < typeSize; i++) {
                typeData.add(filterInfo.getData().getPtype().get(i).getPtype());
            }
            for (int i = 0; i < rangeSize; i++) {
                rangeData.add(filterInfo.getData().getPrange().get(i).getPrange());
            }
        }
        // This fragment is passed as each list's Container, so it receives show, hide and
        // onSelectionChanged.
        dropdownListLeft.bind(typeData, chooseLeft, this, 0);
        dropdownListRight.bind(rangeData, chooseRight, this, 0);

        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null currentDropdownList means hide ran without a new show, so the views can
                // be put back to hidden.
                if (currentDropdownList == null) {
                    reset();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    //得到贷款结果初始化界面
    private void setLoanAllData() {
        // A new adapter is built on every response and replaces whatever adapter the RecyclerView
        // held, including the FilterAdapter set in initAdapter.
        loanAllAdapter = new LoanAllAdapter(R.layout.item_loan, loanList);
        mRecyclerView.setAdapter(loanAllAdapter);
        loanAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), Activity_Web.class);
                // The web screen gets the loan's href, its split value as argState and its pid as
                // a string. The click is then recorded with type "1" and the loan id.
                bundle.putString("loanUrl", loanList.get(position).getPlist().getHref());
                bundle.putInt("argState", loanList.get(position).getPlist().getSplit());
                bundle.putString("pid", loanList.get(position).getPid() + "");
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                StatisticsUtils.getStatistics("1", loanList.get(position).getId() + "");

            }
        });
    }

    /**
     * Puts a FilterAdapter over typeData on the RecyclerView. It is shown only until the first
     * loan response swaps in a LoanAllAdapter.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Renders each string into the filter_content text view of the item layout it is given.
     */
    class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        int mLayoutId;

        public FilterAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
            mLayoutId = layoutResId;
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.filter_content, item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and nulls handler, so the null checks in the request listeners
        // skip any later response.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
