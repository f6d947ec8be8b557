/*
 * Writes a bitmap as a PNG into the app's pictures folder and then opens a preview screen with the
 * file's path.
 */
package io.dcloud.creditquery.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import io.dcloud.creditquery.ui.activity.Activity_ShotImg;

import java.io.File;
import java.io.FileOutputStream;

public class ViewUtil {

    /**
     * 保存为 name.png 并打开预览
     */
    public static void saveToLocal(Activity activity, Bitmap bitmap, String name) throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage may be unavailable, in which case the internal files folder is used
        // instead.
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // The stream is closed even if compressing throws; the preview starts only after a
            // successful write.
            out.close();
        }
        Intent intent = new Intent(activity, Activity_ShotImg.class);
        intent.putExtra("path", file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
