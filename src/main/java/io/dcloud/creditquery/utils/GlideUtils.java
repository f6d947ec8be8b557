/*
 * Wraps Glide image loading. Callers pass a context, any model Glide accepts and a target
 * ImageView; the parameter is Object, so a URL string, a URI or a resource id all fit. Each method
 * builds its RequestOptions and then runs the same with/load/apply/into chain.
 */
package io.dcloud.creditquery.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import io.dcloud.creditquery.R;

public class GlideUtils {

    /**
     * 加载普通图片，默认灰色，加载异常也同样是灰色
     */
    public static void loadImage(Context context, Object url, ImageView iv) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.gray_d4)
                .error(R.color.gray_d4);
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }
    /**
     * 加载圆形图片，默认灰色背景
     */
    public static void loadCircleImage(Context context, Object url, ImageView iv){
        // centerCrop first fills the view, and circleCrop then cuts that filled bitmap to a
        // circle.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.gray_d4)
                .error(R.color.gray_d4);
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载圆形图片，默认灰色背景
     */
    public static void loadRoundImage(Context context, Object url, ImageView iv) {

        // These options are identical to loadCircleImage's, so this method also yields a circular
        // image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.gray_d4)
                .error(R.color.gray_d4);
        GlideApp.with(context).load(url).apply(options).into(iv);

    }

    /**
     * 清理内存，最好在最后调用（如activity或fragment的onDestroy）
     */
    public static void clearMemory(Context context) {
        // Glide.get returns the app-wide instance, so this empties the shared memory cache for all
        // views, and later loads must come from disk cache or network.
        GlideApp.get(context).clearMemory();
    }

}
