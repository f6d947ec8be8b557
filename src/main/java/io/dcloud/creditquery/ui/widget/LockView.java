/*
 * Draws a three-by-three pattern lock and turns a finger path over its points into a digit string.
 * The grid is laid out on the first onDraw from the view's width. Touches add points to
 * selectPointList in the order the finger reaches them, and each event ends with postInvalidate so
 * onDraw repaints from each point's status. On lift, two or three points are reported as a
 * failure. Four or more are reported as success, with points numbered 1 to 9 row by row, e.g. down
 * the left column and along the bottom gives "14789".
 */
package io.dcloud.creditquery.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.entity.Point;
import io.dcloud.creditquery.utils.LockUtil;
import io.dcloud.creditquery.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LockView extends View {

    /**
     * Fewest points a path needs on lift to count as success.
     */
    private final static int MIN_POINT = 4;
    private boolean isInit;
    private Point[][] points = new Point[3][3];//保存所有的点

    /**
     * Set to 20 in initPoint; the filled dot uses bitmapR - 10 and the ring and touch tolerance
     * bitmapR + 30.
     */
    private float bitmapR;// 绘制小圆点的半径
    private boolean isFinishMove;// 是否完成手势移动
    private boolean isSelect;
    private float moveX;// 移动滑动的X轴
    private float moveY;// 移动滑动的Y轴
    private float width;
    private float height;
    private Paint circlePaint;
    private Paint dotPaint;
    private Paint linePaint;
    private List<Point> selectPointList = new ArrayList<>();//选出的点
    private OnLockListener onLockListener;
    /**
     * Set during the roughly 500 ms of feedback after a lift; touches are ignored until the
     * handler clears it.
     */
    private boolean isSleep;
    private boolean isMoveButtonNotPoint;//手指是否移动并且没有点

    public void setOnLockListener(OnLockListener onLockListener) {
        this.onLockListener = onLockListener;
    }

    public interface OnLockListener {
        void setPwdSuccess(String pwd);

        void setPwdFailure();
    }


    public LockView(Context context) {
        super(context);
    }

    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制九宫格及连线
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The view's bounds are known only after layout, so the grid is built on the first draw;
        // isInit keeps later size changes from moving it.
        if (!isInit) {
            initPoint();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.normal));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4f);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(getResources().getColor(R.color.normal));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.normal));
        linePaint.setStrokeWidth(4f);

        //将点画出来
        pointToCanvas(canvas);

        //设置抗锯齿过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Lines join consecutive selected points in order. Because linePaint is shared, once
        // lineToCanvas switches it to the error colour, every later segment in this frame uses
        // that colour.
        if (selectPointList.size() > 0) {
            Point a = selectPointList.get(0);
            for (int i = 0; i < selectPointList.size(); i++) {
                Point b = selectPointList.get(i);
                lineToCanvas(canvas, a, b);
                a = b;
            }
            // While the finger is off any point, or over one already chosen, a trailing line runs
            // from the last point to the finger.
            if (isMoveButtonNotPoint) {
                lineToCanvas(canvas, a, new Point(moveX, moveY));
            }
        }
    }

    /**
     * 初始化九个点
     */
    private void initPoint() {
        int left = this.getLeft();
        int right = this.getRight();
        int top = this.getTop();
        int bottom = this.getBottom();
        // Spacing is width / 6 on both axes, so the grid is square and sized by width alone; width
        // 600 gives centres at 100, 300 and 500.
        width = (right - left);
        height = (bottom - top);
        int bitMapLeg = (int) (width / 6);
        points[0][0] = new Point(bitMapLeg, bitMapLeg);
        points[0][1] = new Point(bitMapLeg * 3, bitMapLeg);
        points[0][2] = new Point(bitMapLeg * 5, bitMapLeg);

        points[1][0] = new Point(bitMapLeg, bitMapLeg * 3);
        points[1][1] = new Point(bitMapLeg * 3, bitMapLeg * 3);
        points[1][2] = new Point(bitMapLeg * 5, bitMapLeg * 3);

        points[2][0] = new Point(bitMapLeg, bitMapLeg * 5);
        points[2][1] = new Point(bitMapLeg * 3, bitMapLeg * 5);
        points[2][2] = new Point(bitMapLeg * 5, bitMapLeg * 5);

        bitmapR = 20;
        int index = 1;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                points[i][j].index = index;
                index++;
            }
        }

        isInit = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the gesture unconsumed, so the view gets no more events from that
        // touch.
        if (isSleep) {
            return false;
        }
        moveX = event.getX();
        moveY = event.getY();
        isFinishMove = false;
        isMoveButtonNotPoint = false;
        Point selectPoint = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the old pattern; tracking starts only if it lands on a
                // point, which is then added below.
                resetPoint();
                selectPoint = checkSelectPoint();
                if (selectPoint != null) {
                    isSelect = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSelect) {
                    selectPoint = checkSelectPoint();
                    if (selectPoint == null) {
                        isMoveButtonNotPoint = true;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                isFinishMove = true;
                isSelect = false;
                break;
        }
        // A point joins the list at most once, so a pattern has at most nine digits.
        if (!isFinishMove && isSelect) {
            if (selectPoint != null) {
                if (checkCrossPoint(selectPoint)) {
                    isMoveButtonNotPoint = true;
                } else {
                    selectPoint.status = Point.STATE_PRESSED;
                    selectPointList.add(selectPoint);
                }
            }
        }

        //完成绘制
        if (isFinishMove) {
            LogUtil.e(selectPointList.size() + "");
            // A single point is treated as a tap and cleared without a callback. With no points
            // and a listener set, the empty string skips the success callback, but correctPoint
            // still blocks input.
            if (selectPointList.size() == 1) {
                resetPoint();
            } else if (selectPointList.size() < MIN_POINT && selectPointList.size() > 0) {
                if (onLockListener != null) {
                    onLockListener.setPwdFailure();
                }
                errorPoint();
            } else {
                // Without a listener, a path of four or more points stays in the pressed colour
                // until the next touch resets it.
                if (onLockListener != null) {
                    String pwd = "";
                    for (Point p : selectPointList) {
                        pwd += p.index;
                    }
                    if (!TextUtils.isEmpty(pwd)) {
                        onLockListener.setPwdSuccess(pwd);
                    }
                    correctPoint();
                }
            }
        }
        postInvalidate();
        return true;
    }

    /**
     * 将点画出来
     */
    private void pointToCanvas(final Canvas canvas) {
        int mBitmapR1 = (int) (bitmapR - 10);
        int mBitmapR2 = (int) (bitmapR + 30);
        for (Point[] pointArray : points) {
            for (Point p : pointArray) {
                if (p.status == Point.STATE_PRESSED) {
                    circlePaint.setColor(getResources().getColor(R.color.press));
                    dotPaint.setColor(getResources().getColor(R.color.press));
                    canvas.drawCircle(p.x, p.y, mBitmapR1, dotPaint);
                    canvas.drawCircle(p.x, p.y, mBitmapR2, circlePaint);
                } else if (p.status == Point.STATE_ERROR) {
                    circlePaint.setColor(getResources().getColor(R.color.error));
                    dotPaint.setColor(getResources().getColor(R.color.error));
                    canvas.drawCircle(p.x, p.y, mBitmapR1, dotPaint);
                    canvas.drawCircle(p.x, p.y, mBitmapR2, circlePaint);
                } else {
                    circlePaint.setColor(getResources().getColor(R.color.normal));
                    canvas.drawCircle(p.x, p.y, mBitmapR2, circlePaint);
                }
            }
        }
    }

    /**
     * 将点连接起来
     */
    private void lineToCanvas(final Canvas canvas, final Point a, final Point b) {
        if (a.status != Point.STATE_PRESSED) {
            linePaint.setColor(getResources().getColor(R.color.error));
        }
        canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
    }

    /**
     * 检查按压的点是否是选择的点
     */
    private Point checkSelectPoint() {
        for (Point[] pointArray : points) {
            for (Point p : pointArray) {
                // Returns the first grid point that LockUtil.isCoincide accepts for the touch,
                // with 50 as the tolerance.
                if (LockUtil.isCoincide(p.x, p.y, bitmapR + 30,
                        moveX, moveY)) {
                    return p;
                }
            }
        }
        return null;
    }

    //判断重叠
    private boolean checkCrossPoint(Point p) {
        LogUtil.e(selectPointList.contains(p) + "");
        return selectPointList.contains(p);
    }

    public void resetPoint() {
        for (Point p : selectPointList) {
            p.status = Point.STATE_NORMAL;
        }
        selectPointList.clear();
    }

    /**
     * The background thread blocks input, waits about 500 ms and then posts to the handler, which
     * clears the red pattern; an interrupt cuts the wait short, and the message is still sent.
     */
    public void errorPoint() {
        for (Point p : selectPointList) {
            p.status = Point.STATE_ERROR;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isSleep = true;
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void correctPoint() {
        // Here the block is set on the calling thread before the wait starts.
        isSleep = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (Point p : selectPointList) {
                p.status = Point.STATE_NORMAL;
            }
            isSleep = false;
            selectPointList.clear();
            postInvalidate();
        }
    };
}
