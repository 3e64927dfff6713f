package com.alritix.cdocprovider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh, and load more when its list is scrolled to the bottom: the list asks its
 * OnLoadListener for the next page while it shows a progress footer, until loadComplete(true)
 * says there is no more.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private ProgressBar footer;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean noMore;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                listView.setOnScrollListener(this);
                footer = new ProgressBar(getContext());
            }
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** False while a page is being fetched, so no other load starts; true when it is over. */
    public void setLoadOver(boolean over) {
        loading = !over;
        if (over) showFooter(false);
    }

    /** The fetch is over; noMore stops loading more until it is called again with false. */
    public void loadComplete(boolean noMore) {
        this.noMore = noMore;
        setLoadOver(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atBottom && !loading && !noMore && !isRefreshing() && onLoadListener != null) {
            loading = true;
            showFooter(true);
            onLoadListener.onLoad();
        }
    }

    private void showFooter(boolean show) {
        if (listView == null) return;
        if (show && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer, null, false);
        } else if (!show && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footer);
        }
    }
}
