package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.beans.WatermarkInfoBean;

/**
 * A sticker on the photo (a watermark or a line of wine info): placed by its centre or by a watermark's corner and
 * margins, dragged with one finger while editable; editable shows a dashed frame.
 */
public class SingleTouchView extends ImageView {
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean editable;
	private float lastX, lastY;

	public SingleTouchView(Context context) {
		this(context, null);
	}

	public SingleTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStrokeWidth(2);
		framePaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
	}

	public void setImageBitamp(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		invalidate();
	}

	/** Puts the view's centre at the point (in the parent's coordinates). */
	public void setCenterPoint(PointF center) {
		setX(center.x - getWidth() / 2f);
		setY(center.y - getHeight() / 2f);
	}

	/** Puts the view in the parent's corner (or top middle) the watermark names, inside its margins. */
	public void setPictureLocation(WatermarkInfoBean bean) {
		View parent = (View) getParent();
		int pw = parent == null ? 0 : parent.getWidth();
		int ph = parent == null ? 0 : parent.getHeight();
		float x, y;
		switch (bean.getGravity()) {
			case TOP_MIDDLE:
				x = (pw - getWidth()) / 2f;
				y = bean.getTopMargin();
				break;
			case TOP_RIGHT:
				x = pw - getWidth() - bean.getRightMargin();
				y = bean.getTopMargin();
				break;
			case BOTTOM_LEFT:
				x = bean.getLeftMargin();
				y = ph - getHeight() - bean.getBottomMargin();
				break;
			case BOTTOM_RIGHT:
				x = pw - getWidth() - bean.getRightMargin();
				y = ph - getHeight() - bean.getBottomMargin();
				break;
			default:
				x = bean.getLeftMargin();
				y = bean.getTopMargin();
				break;
		}
		setX(x);
		setY(y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (editable) {
					setX(getX() + event.getRawX() - lastX);
					setY(getY() + event.getRawY() - lastY);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (editable)
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
	}
}
