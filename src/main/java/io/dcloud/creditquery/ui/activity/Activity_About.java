/*
 * Shows a fixed contact screen holding one image. afterCreate marks the screen loaded, sets the
 * title and a black back button, and loadData then draws a bundled mipmap into the bound ImageView
 * through GlideUtils.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.utils.GlideUtils;

public class Activity_About extends BaseActivity {

    @BindView(R.id.about_img)
    ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isFinishLoad = true;
        showSuccessView();
        title = "联系我们";
        setBackBlack();
        setBackBtn();
    }

    @Override
    protected void loadData() {
        GlideUtils.loadImage(this, R.mipmap.icon_zx, imageView);
    }
}
