/*
 * Stands in for the PinnedSection classes (PullToRefreshPinnedSectionListView and
 * extras.PinnedSectionListView), which no registry serves: a small replacement built on the
 * PullToRefresh library, a pull-to-refresh list (both ends) over a PinnedSectionListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalPinnedSectionListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	final class InternalPinnedSectionListView extends PinnedSectionListView {

		public InternalPinnedSectionListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			// Lets a fling past either end start the pull, as the library's own lists do.
			OverscrollHelper.overScrollBy(PullToRefreshPinnedSectionListView.this, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);
			return returnValue;
		}
	}
}
