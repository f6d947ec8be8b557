/*
 * Shows order rows with a masked phone number and the order time.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Order;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<Order.DataBean, BaseViewHolder> {

    public OrderAdapter(int layoutResId, @Nullable List<Order.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order.DataBean item) {
        // replace(3, 7, "****") swaps the characters at indices 3 to 6 for four stars, so
        // "12345678901" shows "123****8901". A phone shorter than 3 characters throws.
        StringBuilder phone = new StringBuilder(item.getUphone());
        helper.setText(R.id.order_name,phone.replace(3, 7,"****"));
        helper.setText(R.id.order_time,item.getItime());
    }
}
