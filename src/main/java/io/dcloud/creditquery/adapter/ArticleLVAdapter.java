/*
 * Feeds a ListView with article rows in either a no-image/single-image layout or a three-image
 * layout. getItemViewType marks every third position as a candidate for the three-image layout.
 * getView uses that layout only when the article's icon count is exactly 3. Each call builds a new
 * holder, inflates a view, and fills the title, time and images through Glide.
 */
package io.dcloud.creditquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Article;
import io.dcloud.creditquery.utils.LogUtil;

import java.util.List;

public class ArticleLVAdapter extends BaseAdapter {



    /**
     * getCount reads this list's size, so it must not be null.
     */
    private List<Article.DataBean> list;
    private Context context;
    /**
     * Overwritten by every getItemViewType call, so it holds the remainder of the last position
     * asked about.
     */
    int articleType;

    public ArticleLVAdapter(List<Article.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Matches the two values getItemViewType returns, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Position 2 gives 2 % 3 = 2 and returns 0. Position 3 gives 0 and returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        //使用posion % n 这样分类循环
        articleType = position % 3;
        return articleType == 2 ? 0 : 1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        View3Holder holderimg = null;

        // 获得图片的数量
        int imgSize = list.get(position).getAicon().getNum();
        // Example: position 5 is view type 0. If getNum() is 3 the row uses the three-image
        // layout, and if it is 1 the row falls back to type 1.
        int type;
        if (getItemViewType(position) == 0) {
            type = imgSize == 3 ? 0 : 1;
        } else {
            type = 1;
        }
        // a new item view is inflated for every call
        View itemView;
        if (type == 1) {
            //无图或单图
            holder = new ViewHolder();
            itemView = View.inflate(context, R.layout.item_article, null);
            holder.title = (TextView) itemView.findViewById(R.id.article_title);
            holder.img = (ImageView) itemView.findViewById(R.id.article_img);
            holder.asource = (TextView) itemView.findViewById(R.id.article_asource);
        } else {
            //多图
            holderimg = new View3Holder();
            itemView = View.inflate(context, R.layout.item_articleimg, null);
            holderimg.title = (TextView) itemView.findViewById(R.id.articleimg_title);
            holderimg.img1 = (ImageView) itemView.findViewById(R.id.articleimg_img1);
            holderimg.img2 = (ImageView) itemView.findViewById(R.id.articleimg_img2);
            holderimg.img3 = (ImageView) itemView.findViewById(R.id.articleimg_img3);
            holderimg.asource = (TextView) itemView.findViewById(R.id.articleimg_time);
        }
        LogUtil.e(type + "4");
        // A single-image row with no URL loads no image. Three-image rows need three URLs.
        List<String> imgsList = list.get(position).getAicon().getIcon();
        switch (type) {
            case 1:
                //无图或单图
                holder.title.setText(list.get(position).getAtitle());
                holder.asource.setText(list.get(position).getAtime());
                // thumbnail(0.1f) first shows a copy of the image at one tenth of its size while
                // the full image loads.
                Glide.with(context.getApplicationContext()).load(imgsList.isEmpty() ? null : imgsList.get(0)).thumbnail(0.1f).into(holder.img);
                break;

            case 0:
                //多图
                holderimg.title.setText(list.get(position).getAtitle());
                holderimg.asource.setText(list.get(position).getAtime());
                Glide.with(context.getApplicationContext()).load(imgsList.get(0)).thumbnail(0.1f).into(holderimg.img1);
                Glide.with(context.getApplicationContext()).load(imgsList.get(1)).thumbnail(0.1f).into(holderimg.img2);
                Glide.with(context.getApplicationContext()).load(imgsList.get(2)).thumbnail(0.1f).into(holderimg.img3);
                break;
        }
        return itemView;
    }

    /**
     * Views of the no-image or single-image row from item_article.
     */
    private class ViewHolder {
        TextView title;
        ImageView img;
        TextView asource;
    }

    /**
     * Views of the three-image row from item_articleimg. Its asource field shows the article time.
     */
    private class View3Holder {
        TextView title;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView asource;
    }
}
