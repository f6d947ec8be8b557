/*
 * Lists the loan amount ranges offered as filter choices. Each row puts getPrange into the
 * filter_content view, so the layout passed to the constructor must contain that id.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.FilterInfo;

import java.util.List;

public class Filter2Adapter extends BaseQuickAdapter<FilterInfo.DataBean.PrangeBean, BaseViewHolder> {

    public Filter2Adapter(int layoutResId, @Nullable List<FilterInfo.DataBean.PrangeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterInfo.DataBean.PrangeBean item) {
        helper.setText(R.id.filter_content, item.getPrange());
    }
}
