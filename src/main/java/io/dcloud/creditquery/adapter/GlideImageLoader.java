/*
 * Banner image loader that sends each path to GlideUtils.loadImage, using the application context
 * in place of the given one.
 */
package io.dcloud.creditquery.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.utils.GlideUtils;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.loadImage(MyApp.getContext(),path,imageView);
    }
}
