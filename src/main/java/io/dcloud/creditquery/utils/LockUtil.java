package io.dcloud.creditquery.utils;

public class LockUtil {

    /**
     * Whether (x, y) lies within r of the centre (cx, cy).
     */
    public static boolean isCoincide(float cx, float cy, float r, float x, float y) {
        float dx = x - cx;
        float dy = y - cy;
        return Math.sqrt(dx * dx + dy * dy) <= r;
    }
}
