/*
 * Chat list adapter whose multi-type delegate maps type 0 to the accept layout and type 1 to the
 * send layout. The delegate returns 0 for every item, so each row is inflated from
 * item_chat_accept. convert then puts getContentStr into the left content view.
 */
package io.dcloud.creditquery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.FeedBackRight;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<FeedBackRight, BaseViewHolder> {

    public ChatAdapter(List<FeedBackRight> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<FeedBackRight>() {
            @Override
            protected int getItemType(FeedBackRight feedBackRight) {
                return 0;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_chat_accept)
                .registerItemType(1, R.layout.item_chat_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackRight item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_feedback_contentleft, item.getContentStr());
                break;

            // Reached only for rows of type 1, whose text goes into the right-side content view of
            // item_chat_send.
            case 1:
                helper.setText(R.id.item_feedback_contentright, item.getContentStr());
                break;
        }
    }
}
