/*
 * Lists the loan product types offered as filter choices. Each row puts getPtype into the
 * filter_content view, so the layout passed to the constructor must contain that id.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.FilterInfo;

import java.util.List;

public class Filter1Adapter extends BaseQuickAdapter<FilterInfo.DataBean.PtypeBean, BaseViewHolder> {

    public Filter1Adapter(int layoutResId, @Nullable List<FilterInfo.DataBean.PtypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterInfo.DataBean.PtypeBean item) {
        helper.setText(R.id.filter_content, item.getPtype());
    }
}
