package com.android.redwine.adapter;

import android.view.View;

import java.util.List;

/** The pages of the emoji panel, one view each. */
public class ExpressionPagerAdapter extends CommonViewPagerAdapter {

    public ExpressionPagerAdapter(List<View> views) {
        super(views);
    }
}
