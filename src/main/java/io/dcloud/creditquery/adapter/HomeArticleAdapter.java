/*
 * Shows home-page article rows, each with title, time and first icon loaded through GlideUtils.
 * getItemCount caps the list at two rows whatever the data size.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Article;
import io.dcloud.creditquery.utils.GlideUtils;

import java.util.List;

public class HomeArticleAdapter extends BaseQuickAdapter<Article.DataBean, BaseViewHolder> {


    public HomeArticleAdapter(int layoutResId, @Nullable List<Article.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * getAicon() must be non-null. When its icon list is empty, loadImage receives null.
     */
    @Override
    protected void convert(BaseViewHolder helper, Article.DataBean item) {
        helper.setText(R.id.article_title,item.getAtitle());
        helper.setText(R.id.article_asource,item.getAtime());
        // An article without an icon URL loads no image.
        GlideUtils.loadImage(MyApp.getContext(),item.getAicon().getIcon().isEmpty() ? null : item.getAicon().getIcon().get(0), (ImageView) helper.getView(R.id.article_img));
    }

    /**
     * Reports at most two rows, fewer when the data holds fewer.
     */
    @Override
    public int getItemCount() {
        return Math.min(2, super.getItemCount());
    }
}
