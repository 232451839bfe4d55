package com.android.redwine.ui;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/** The lists' load-more footer: loading, failed (tap to retry), no more; BRVAH's standard footer views. */
public class CustomLoadMoreView extends SimpleLoadMoreView {
}
