// Stand-in for BGAQRCode's ScanBoxView (not served): the frame drawn over the preview, square for QR codes and
// wide for barcodes, with a tip line under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws only a plain white rectangle, two thirds of the view wide, and reads no XML attributes,
 * unlike the library's box with corner marks and an animated scan line.
 */
public class ScanBoxView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isBarcode;
    private String tipText;

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * density);
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean getIsBarcode() {
        return isBarcode;
    }

    public void setIsBarcode(boolean isBarcode) {
        this.isBarcode = isBarcode;
        invalidate();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int boxWidth = w * 2 / 3;
        int boxHeight = isBarcode ? boxWidth / 2 : boxWidth;
        int left = (w - boxWidth) / 2;
        int top = Math.max(0, (h - boxHeight) / 3);
        canvas.drawRect(left, top, left + boxWidth, top + boxHeight, framePaint);
        if (tipText != null) {
            canvas.drawText(tipText, w / 2f, top + boxHeight + tipPaint.getTextSize() * 2, tipPaint);
        }
    }
}
