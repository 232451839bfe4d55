/*
 * Lets the user reorder tools by dragging. A long press records the pressed position, but only
 * while setMove(true) is in effect and the adapter is a DragAdapter. From then on the touch
 * handler takes every event and asks the adapter to exchange the dragged item with the one under
 * the finger. On release it saves the adapter's list through GrapeToolSaver for the current user.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.redwine.adapter.DragAdapter;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeToolSaver;
import com.android.redwine.utils.UserInfoSaver;

/**
 * The tool grid: while moving is on, a long press picks a tool up and dragging moves it over the others (the
 * DragAdapter exchanges them); the new order is saved for the user when it is dropped.
 */
public class DragGrid extends GridView {
	private boolean canMove;
	/**
	 * INVALID_POSITION means no drag is under way; any other value is the dragged item's current
	 * position, which follows the item as it is exchanged.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context) {
		super(context);
		init();
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!canMove || !(getAdapter() instanceof DragAdapter))
					return false;
				dragPosition = position;
				return true;
			}
		});
	}

	public void setMove(boolean canMove) {
		this.canMove = canMove;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION)
			return super.onTouchEvent(ev);
		DragAdapter adapter = (DragAdapter) getAdapter();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				int over = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (over != INVALID_POSITION && over != dragPosition) {
					adapter.exchange(dragPosition, over);
					// The dragged item now sits at over, so later moves exchange from there.
					dragPosition = over;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				// When G.isEmpty holds for the uid, the order is saved under "0".
				String userId = G.isEmpty(UserInfoSaver.getUid()) ? "0" : UserInfoSaver.getUid();
				GrapeToolSaver.updateGrapeToolData(userId, adapter.getChannnelLst());
				return true;
			default:
				return true;
		}
	}
}
