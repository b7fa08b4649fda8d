/*
 * ListView that checks for a horizontal swipe on finger lift and shows or hides a row's action
 * area through view visibility, one row at a time.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 侧滑列表：左滑一行露出该行右侧的操作区（行布局的最后一个子视图，如删除、重命名），右滑或刷新时收起
 */
public class SwipeListView extends ListView {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** 当前露出操作区的行 */
	private View mOpenRow;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// The horizontal move must beat both the slop and the vertical move: with a slop of 8,
			// dx -40 and dy 10 is a swipe, while dx -40 and dy 50 is not.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				// Any swipe first closes the open row, so a right swipe only closes and a left
				// swipe moves the open state to the new row.
				hidenRightForRefresh();
				// Uses the down point, so the row where the swipe began is the one that opens.
				int position = pointToPosition((int) mDownX, (int) mDownY);
				if (dx < 0 && position != INVALID_POSITION) {
					// getChildAt indexes only the visible children, hence subtracting the first
					// visible position.
					View row = getChildAt(position - getFirstVisiblePosition());
					if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
						mOpenRow = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
						mOpenRow.setVisibility(View.VISIBLE);
					}
				}
				// 滑动不当作点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 收起已露出的操作区
	 */
	public void hidenRightForRefresh() {
		if (mOpenRow != null) {
			mOpenRow.setVisibility(View.GONE);
			mOpenRow = null;
		}
	}
}
