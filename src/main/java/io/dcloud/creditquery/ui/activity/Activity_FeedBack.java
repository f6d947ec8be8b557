/*
 * Chat-style feedback screen: a vertical RecyclerView of FeedBackRight entries, with an edit box
 * and a send button. afterCreate seeds the list, then init sets the layout manager, divider and
 * ChatAdapter over that same list. Each send appends the typed text and notifies the adapter.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.ChatAdapter;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.entity.FeedBackRight;
import io.dcloud.creditquery.ui.widget.MyDecoration;
import io.dcloud.creditquery.ui.widget.StateButton;
import io.dcloud.creditquery.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class Activity_FeedBack extends BaseActivity {
    @BindView(R.id.feedback_rlv)
    RecyclerView rlv;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.edit_send)
    StateButton send;

    private String editStr;
    /**
     * The adapter is built over this list, so appending here and then calling notifyDataSetChanged
     * is how new rows reach the screen.
     */
    private List<FeedBackRight> list = new ArrayList<>();

    ChatAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isFinishLoad = true;
        showSuccessView();
        title = "问题反馈";
        setBackBtn();
        StatusBarCompat.translucentStatusBar(this,true);
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Together with the entry init adds, the list holds two seed entries before anything is
        // sent.
        list.add(new FeedBackRight("ssss"));
        init();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no length check, so an empty box still adds an empty entry.
                editStr = editText.getText().toString();
                list.add(new FeedBackRight(editStr));
                adapter.notifyDataSetChanged();
                // Scrolls toward the newest entry after the list has grown.
                rlv.smoothScrollToPosition(list.size());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);
        rlv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        list.add(new FeedBackRight("ssss"));
        adapter = new ChatAdapter(list);
        rlv.setAdapter(adapter);
    }
}
