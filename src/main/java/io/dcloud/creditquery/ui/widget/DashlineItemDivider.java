/*
 * Draws a dashed line under each visible RecyclerView item: getItemOffsets reserves room below
 * every child, and onDraw strokes one horizontal path per child inside the list's side padding.
 */
package io.dcloud.creditquery.ui.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的虚线
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashlineItemDivider() {
        paint.setColor(0xFFD4D4D4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Dashes are 8 px on and 6 px off, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves 2 px below each item, matching the stroke width.
        outRect.set(0, 0, 0, 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A 2 px stroke is centred on its path, so y = bottom + 1 covers bottom to bottom + 2,
            // which is the gap reserved above.
            float y = child.getBottom() + 1;
            // The single Path is reused for every child and must be reset, or earlier lines would
            // be drawn again.
            path.reset();
            path.moveTo(parent.getPaddingLeft(), y);
            path.lineTo(parent.getWidth() - parent.getPaddingRight(), y);
            c.drawPath(path, paint);
        }
    }
}
