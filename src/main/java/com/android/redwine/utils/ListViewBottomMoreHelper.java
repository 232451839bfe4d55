/*
 * Adds load-more-at-the-bottom behaviour to a ListView with an inflated footer. After init()
 * installs the scroll listener, stopping at the last adapter row calls
 * OnBottomRefreshListener.onRefresh and sets isRefreshing until the caller clears it. Because the
 * ListView keeps only the listener set here, extra listeners added through addOnScrollListener are
 * fed every scroll event by hand. enableRefresh and disableRefresh keep enable and the footer's
 * presence in step.
 */
package com.android.redwine.utils;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.redwine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListViewBottomMoreHelper {


    public interface OnBottomRefreshListener{
        void onRefresh();
    }

    ListView lv;
    BaseAdapter adapter;
    /**
     * True from the moment a load-more fires until onRefreshCompleteBeta or the error path clears
     * it; while it is set, further bottom hits are ignored.
     */
    boolean isRefreshing;
    OnBottomRefreshListener listner;
    View footView;
    public ListViewBottomMoreHelper(ListView lv) {
        this(lv,null);
    }
    public ListViewBottomMoreHelper(ListView lv, BaseAdapter adapter) {
        this(lv,adapter,R.layout.item_roundprogress);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public ListViewBottomMoreHelper(ListView lv,
                                    BaseAdapter adapter,int layoutId) {
        this.lv = lv;
        this.adapter = adapter;
        // Must come after lv is assigned, since setLayoutId inflates with lv's context and
        // attaches the footer to lv.
        setLayoutId(layoutId);
        osls = new ArrayList<AbsListView.OnScrollListener>();
    }
    
    /**
     * Each call inflates and adds another footer, and only the latest one is kept in footView for
     * the toggles to remove or re-add.
     */
    public void setLayoutId(int layoutId) {
    	footView = LayoutInflater.from(
                lv.getContext()).inflate(layoutId,
                null);
        if(footView!=null)
        	lv.addFooterView(footView);
	}
    
    public void setOnBottomRefresh(OnBottomRefreshListener listner){
        this.listner = listner;
    }
    public void onRefreshCompleteBeta(){
        isRefreshing = false;
    }

    /**
     * The enable check keeps the footer from being removed twice; both toggles change the footer
     * only on a real state change.
     */
    public void disableRefresh(){
    	if(!enable){
    		return;
    	}else{
    		enable = false;
    		if(footView!=null)
        		lv.removeFooterView(footView);
    	}
    }
    
    public void enableRefresh(){
    	if(enable){
    		return;
    	}else{
    		enable = true;
    		if(footView!=null)
        		lv.addFooterView(footView);
    	}
    }
    
    boolean enable = true;

    /**
     * Must be called once after construction, otherwise no bottom detection or forwarding happens;
     * it replaces any scroll listener already set on lv.
     */
    public void init() {


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItemIndex;//当前ListView中最后一个Item的索引

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Counts data rows up to the last visible position. Example: first visible 5, 10
                // visible, 1 header and 1 footer give 5 + 10 - 1 - 1 = 13, which equals an adapter
                // count of 13 when the footer is on screen.
                lastItemIndex = firstVisibleItem + visibleItemCount - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
                is2Top = (firstVisibleItem == 0);
                Iterator<AbsListView.OnScrollListener> itr = osls.iterator();
                while (itr.hasNext()) {
                    AbsListView.OnScrollListener sl = itr.next();
                    sl.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            	G.look("enable:" + enable);
            	G.look("isRefreshing:" + isRefreshing);
            	G.look("scrollState == OnScrollListener.SCROLL_STATE_IDLE:" + (scrollState == SCROLL_STATE_IDLE));
            	G.look("adapter:" + adapter);
                // Load-more fires only when enabled, not already loading, the scroll is idle, an
                // adapter is set and the visible rows reach exactly adapter.getCount().
                if (enable && !isRefreshing && scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
            			null != adapter && lastItemIndex == adapter.getCount()) {
                	G.look("lastItemIndex:" + lastItemIndex);
                	G.look("adapter.getCount():" + adapter.getCount());
                    // The flag is set even when no listener is registered, so bottom detection
                    // then stays off until onRefreshCompleteBeta.
                    isRefreshing = true;
                    if(listner!=null){
                    	Log.e("wofwofow", "到达底部，加载更多");
                        listner.onRefresh();
                    }
                }
                // Extra listeners are called after the load-more check, so they see the state
                // change after onRefresh has already run.
                Iterator<AbsListView.OnScrollListener> itr = osls.iterator();
                while (itr.hasNext()) {
                    AbsListView.OnScrollListener sl = itr.next();
                    sl.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    /**
     * Errors on page 1 are ignored. Later pages hide the footer and end the load, then restore the
     * footer 500 ms later, so the next bottom scroll asks again.
     */
    public void dealOnErrorThing(int pageNo, Handler handler) {
        if(pageNo>1){
            onErrorInLoading(handler);
        }
    }

    /**
     * @des
     * 在加载更多时发生错误
     */
    private void onErrorInLoading(Handler handler) {
        // Both runnables go to the given handler, so removing the footer and clearing the flag run
        // on its thread, and the footer comes back 500 ms after posting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                disableRefresh();
                isRefreshing = false;
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableRefresh();
            }
        },500);

    }

    /**
     * Created in the three-argument constructor, which both other constructors reach, so
     * addOnScrollListener works even before init.
     */
    List<AbsListView.OnScrollListener> osls;
    public void addOnScrollListener(AbsListView.OnScrollListener sl){
        osls.add(sl);
    }

    boolean is2Top = false;

    /**
     * True when position 0, which can be a header row, is the first visible; it is updated only by
     * onScroll after init.
     */
    public boolean is2Top() {
        return is2Top;
    }
}
