/*
 * A mutable point with public coordinates, an index and a status int; status starts at 0, which is
 * the value of STATE_NORMAL.
 */
package io.dcloud.creditquery.entity;

/**
 * 手势锁上的一个点
 */
public class Point {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_ERROR = 2;

    public float x;
    public float y;
    public int index;
    public int status;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
