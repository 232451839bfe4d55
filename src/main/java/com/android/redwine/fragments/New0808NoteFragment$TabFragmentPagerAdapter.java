/*
 * Pager adapter over the outer New0808NoteFragment's fragments list, so page count and page order
 * follow that list.
 */
package com.android.redwine.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class New0808NoteFragment$TabFragmentPagerAdapter extends FragmentPagerAdapter {
    final New0808NoteFragment this$0;

    public New0808NoteFragment$TabFragmentPagerAdapter(final New0808NoteFragment fragment, FragmentManager manager) {
        super(manager);
        this.this$0 = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position; a
        // position outside the list throws.
        return this.this$0.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.this$0.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the second title, so a third page would reuse it.
        return position == 0 ? "热帖" : "酒评";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
