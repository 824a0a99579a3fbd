/*
 * View that draws a rounded track and a fill whose width is width × currentCount / maxCount. Both
 * shapes use a corner radius of half the height.
 */
package com.meldelix.basic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meldelix.basicsdk.R;

/**
 * 下载进度条：灰色底条上按 currentCount / maxCount 画出蓝色进度
 */
public class UpdateProgressView extends View {

    private float maxCount = 100;
    private float currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are clamped, e.g. max 100 and set 130 stores 100. setMaxCount
        // neither re-clamps the stored value nor redraws.
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.mst_gray));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        // The fill is skipped when maxCount is 0 or nothing has progressed. For example, width 400
        // and count 25 of 100 draws a fill 100 px wide.
        if (maxCount > 0 && currentCount > 0) {
            paint.setColor(getResources().getColor(R.color.mst_bule));
            canvas.drawRoundRect(0, 0, getWidth() * currentCount / maxCount, getHeight(), radius, radius, paint);
        }
    }
}
