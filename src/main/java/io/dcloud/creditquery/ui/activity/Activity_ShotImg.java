/*
 * Shows one saved report screenshot, loaded from the file whose path arrives in the "path" intent
 * extra.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.utils.GlideUtils;

import java.io.File;

/**
 * 显示保存下来的报告截图，路径在 "path" 中
 */
public class Activity_ShotImg extends BaseActivity {
    @BindView(R.id.shotimg)
    ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shotimg;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title = "我的报告";
        setBackBlack();
        setBackBtn();
        // The page is marked loaded and the content view is shown here, with no network step
        // before it.
        isFinishLoad = true;
        showSuccessView();
    }

    @Override
    protected void loadData() {
        // A missing "path" extra gives null, and new File(null) throws NullPointerException, so
        // callers must always supply the extra.
        String path = getIntent().getStringExtra("path");
        GlideUtils.loadImage(this, new File(path), imageView);
    }
}
