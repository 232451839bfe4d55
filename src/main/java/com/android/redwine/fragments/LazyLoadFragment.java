/*
 * Defers loadData until the page's view exists and the page is visible to the user. onCreateView
 * and setUserVisibleHint both call lazyLoad, which runs loadData once per view. onDestroyView
 * clears both flags, so a recreated view loads again.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager page that builds its view from getLayout() and loads its data only once the page is shown.
 */
public abstract class LazyLoadFragment extends Fragment {
    /**
     * viewCreated is true from onCreateView to onDestroyView, and loaded limits loadData to one
     * call in that span.
     */
    private boolean viewCreated, loaded;

    public abstract int getLayout();

    public abstract void initViews(View view);

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = loaded = false;
    }

    private void lazyLoad() {
        // A visibility hint that comes before the view exists does nothing here; the call in
        // onCreateView then loads it.
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            loadData();
        }
    }
}
