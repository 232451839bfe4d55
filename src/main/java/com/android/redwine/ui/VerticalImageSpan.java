/*
 * Draws an inline image centred vertically on its line of text. getSize reports font metrics that
 * span the image's height, and draw shifts the canvas so the image's middle meets the line's
 * middle.
 */
package com.android.redwine.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图标与文字上下居中显示的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    /**
     * 重写draw方法，通过translate调整位置，实现图片上下居中显示
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The image height is taken from bounds.bottom, so bounds must be set before layout. For
        // example, a line from top 0 to bottom 60 with bounds bottom 40 gives a shift of 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2;
        // 计算y方向的位移
        transY += top;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 重写getSize方法,调整控件尺寸
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // When fm is null only the width is wanted, so the metrics are left as they are.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // fmPaint.bottom 文字高度的底部基线
            // fmPaint.top 文字高度的顶部基线
            // rect.bottom - rect.top 图片的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The image's height is split around a point fontHeight/4 above the baseline. With
            // image height 40 and font height 48, ascent becomes -32 and descent 8, still 40 in
            // total.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;




        }
        // The advance width is the bounds' right edge, which is 0 if the drawable's bounds were
        // never set.
        return rect.right;
    }
}
