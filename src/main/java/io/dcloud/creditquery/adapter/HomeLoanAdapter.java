/*
 * Shows loan products on the home page. Each row puts only getPdesc into homeloan_tv, so the
 * layout passed in must contain that id.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Loan;

import java.util.List;

public class HomeLoanAdapter extends BaseQuickAdapter<Loan.DataBean, BaseViewHolder> {

    public HomeLoanAdapter(int layoutResId, @Nullable List<Loan.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Loan.DataBean item) {
        helper.setText(R.id.homeloan_tv, item.getPdesc());
    }
}
