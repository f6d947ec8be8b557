/*
 * Reads device and app version strings and renders a WebView into a bitmap. The two capture
 * methods size the bitmap differently, one by measuring the whole content and the other by content
 * height times scale. Both hand off to draw(), which clamps each side to at least one pixel.
 */
package io.dcloud.creditquery.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

public class DeviceUtils {

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("version name", e);
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    /**
     * 整页截图：按网页内容大小测量并绘制
     */
    public static Bitmap captureWebViewLollipop(WebView webView) {
        // Unspecified specs let the WebView report its full content size instead of its visible
        // area.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = webView.getMeasuredWidth() > 0 ? webView.getMeasuredWidth() : webView.getWidth();
        int height = webView.getMeasuredHeight() > 0 ? webView.getMeasuredHeight() : webView.getHeight();
        // Lays the view out at the measured size so that drawing covers the whole page.
        webView.layout(0, 0, Math.max(width, 1), Math.max(height, 1));
        Bitmap bitmap = draw(webView, width, height);
        // Lets the next layout pass restore the on-screen size after the temporary full-size
        // layout.
        webView.requestLayout();
        return bitmap;
    }

    public static Bitmap captureWebViewKitKat(WebView webView) {
        int width = webView.getWidth();
        // Content height is in page units and is multiplied by the scale to get pixels; a result
        // of zero falls back to the view height.
        int height = (int) (webView.getContentHeight() * webView.getScale());
        return draw(webView, width, height > 0 ? height : webView.getHeight());
    }

    private static Bitmap draw(WebView webView, int width, int height) {
        // Bitmap.createBitmap rejects a side of zero, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }
}
