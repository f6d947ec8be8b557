/*
 * Shows exposure entries on the home page. Each row puts getEtitle into homeloan_tv, so the layout
 * passed in must contain that id.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Exposure;

import java.util.List;

public class HomeExposureAdapter extends BaseQuickAdapter<Exposure.DataBean, BaseViewHolder> {

    public HomeExposureAdapter(int layoutResId, @Nullable List<Exposure.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Exposure.DataBean item) {
        helper.setText(R.id.homeloan_tv, item.getEtitle());
    }
}
