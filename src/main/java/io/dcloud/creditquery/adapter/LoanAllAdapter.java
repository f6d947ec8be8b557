/*
 * Builds the full loan product row: title, borrower count, description, rate, maximum amount,
 * product image and a status badge. The badge image is chosen from the product status string, and
 * the badge is hidden when no image matches.
 */
package io.dcloud.creditquery.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.utils.GlideUtils;

import java.util.List;

public class LoanAllAdapter extends BaseQuickAdapter<Loan.DataBean, BaseViewHolder> {

    public LoanAllAdapter(int layoutResId, @Nullable List<Loan.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Loan.DataBean item) {
        helper.setText(R.id.loan_title, item.getPtitle());
        // Removes the literal "成功借款" text wherever it appears, so "1234成功借款" shows as "1234".
        // getPuser must not be null.
        helper.setText(R.id.loan_count, item.getPuser().replace("成功借款", ""));
        helper.setText(R.id.loan_description, item.getPdesc());
        helper.setText(R.id.loan_rate, item.getPlist().getLoan_rate());
        helper.setText(R.id.loan_max, item.getPlist().getMax_loan());
        GlideUtils.loadImage(MyApp.getContext(), item.getPimage(), (ImageView) helper.getView(R.id.loan_img));

        // recycled rows may have hidden the mark before
        helper.getView(R.id.loan_mark).setVisibility(View.VISIBLE);
        // A string switch throws NullPointerException on a null status. Five known statuses each
        // load their own badge image, while "无" and any unknown value hide the badge.
        switch (item.getPstatus()) {
            case "最热":
                GlideUtils.loadImage(MyApp.getContext(), R.mipmap.mark_hot, (ImageView) helper.getView(R.id.loan_mark));
                break;
            case "最佳":
                GlideUtils.loadImage(MyApp.getContext(), R.mipmap.mark_best, (ImageView) helper.getView(R.id.loan_mark));
                break;
            case "人气":
                GlideUtils.loadImage(MyApp.getContext(), R.mipmap.mark_pop, (ImageView) helper.getView(R.id.loan_mark));
                break;
            case "推荐":
                GlideUtils.loadImage(MyApp.getContext(), R.mipmap.mark_recommend, (ImageView) helper.getView(R.id.loan_mark));
                break;
            case "新品":
                GlideUtils.loadImage(MyApp.getContext(), R.mipmap.mark_new, (ImageView) helper.getView(R.id.loan_mark));
                break;
            case "无":
                helper.getView(R.id.loan_mark).setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.loan_mark).setVisibility(View.GONE);
                break;
        }

    }
}
