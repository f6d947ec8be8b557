/*
 * Shows entries of the "My" page. Each row loads getImg into mylist_img through GlideUtils and
 * puts getContent into mylist_content.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.MyList;
import io.dcloud.creditquery.utils.GlideUtils;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<MyList, BaseViewHolder> {

    public MyAdapter(int layoutResId, @Nullable List<MyList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyList item) {
        GlideUtils.loadImage(MyApp.getContext(),item.getImg(),(ImageView) helper.getView(R.id.mylist_img));
        helper.setText(R.id.mylist_content, item.getContent());
    }
}
