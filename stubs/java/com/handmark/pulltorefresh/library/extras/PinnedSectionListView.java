/*
 * Stands in for the PinnedSection classes (extras.PinnedSectionListView with its
 * PinnedSectionListAdapter), which no registry serves: a small ListView that keeps the adapter's
 * pinned row drawn at its top once that row has scrolled past.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	/** An adapter whose rows of the view types it names here stay pinned at the top. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** The copy of the pinned row drawn at the top; not a child of the list. */
	private View mPinnedView;
	private int mPinnedPosition = -1;
	private boolean mShown;
	private boolean mDataChanged;
	private boolean mTouchingPinned;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mPinnedView = null;
		mShown = false;
		super.setAdapter(adapter);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		mDataChanged = true;
	}

	/** Called after every scroll step and layout. */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		ListAdapter adapter = getAdapter();
		ListAdapter pinnedAdapter = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		int first = getFirstVisiblePosition();
		int position = -1;
		if (pinnedAdapter instanceof PinnedSectionListAdapter && getChildCount() > 0) {
			for (int i = Math.min(first, adapter.getCount() - 1); i >= 0 && position < 0; i--) {
				int type = adapter.getItemViewType(i);
				if (type >= 0 && ((PinnedSectionListAdapter) pinnedAdapter).isItemViewTypePinned(type)) {
					position = i;
				}
			}
		}
		// The row itself is still wholly in view: nothing to pin.
		if (position < 0 || (position == first && getChildAt(0).getTop() >= getPaddingTop())) {
			mShown = false;
			return;
		}
		if (!mShown || mDataChanged || position != mPinnedPosition) {
			View convertView = position == mPinnedPosition ? mPinnedView : null;
			mPinnedView = adapter.getView(position, convertView, this);
			ViewGroup.LayoutParams lp = mPinnedView.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mPinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), heightSpec);
			mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
			mPinnedPosition = position;
			mDataChanged = false;
		}
		mShown = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShown) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			mPinnedView.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A touch that starts on the pinned copy belongs to it: lifting the finger clicks the view
	 * under it, as a tap on the row itself would.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mTouchingPinned = mShown && ev.getY() < getPaddingTop() + mPinnedView.getHeight();
		}
		if (!mTouchingPinned) {
			return super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP) {
			View target = findClickable(mPinnedView, ev.getX() - getPaddingLeft(), ev.getY() - getPaddingTop());
			if (target != null) {
				target.performClick();
			}
			invalidate();
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mTouchingPinned = false;
		}
		return true;
	}

	private static View findClickable(View view, float x, float y) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					View target = findClickable(child, x - child.getLeft(), y - child.getTop());
					if (target != null) {
						return target;
					}
				}
			}
		}
		return view.isClickable() ? view : null;
	}
}
