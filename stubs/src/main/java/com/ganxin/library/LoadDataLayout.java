// Stand-in for LoadDataLayout: shows loading, the content (child 0), empty, error or no-network views by status.
package com.ganxin.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadDataLayout extends FrameLayout {

    public interface OnReloadListener {
        void onReload(View v, int status);
    }

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private final View noNetworkView;
    private OnReloadListener onReloadListener;
    private int status = 10;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = addMessage("暂无数据", 0);
        errorView = addMessage("加载失败，点击重试", 13);
        noNetworkView = addMessage("网络未连接，点击重试", 14);
    }

    private View addMessage(String text, final int reloadStatus) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        if (reloadStatus != 0) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v, reloadStatus);
                    }
                }
            });
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setStatus(int status) {
        this.status = status;
        View shown;
        switch (status) {
            case 10:
                shown = loadingView;
                break;
            case 12:
                shown = emptyView;
                break;
            case 13:
                shown = errorView;
                break;
            case 14:
                shown = noNetworkView;
                break;
            default:
                shown = getChildAt(0);
                break;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }
}
