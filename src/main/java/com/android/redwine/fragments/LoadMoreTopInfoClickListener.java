/*
 * Paging click listener: each tap advances the fragment's gzPage counter and requests that page
 * through getGzsTopInfo.
 */
package com.android.redwine.fragments;

import android.view.View;

class LoadMoreTopInfoClickListener implements View.OnClickListener {
    final New0808HotAndAttenFragment fragment;

    LoadMoreTopInfoClickListener(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        New0808HotAndAttenFragment new0808HotAndAttenFragment = this.fragment;
        // The counter is raised before the call, so with gzPage at 1 a tap requests page 2 and
        // leaves gzPage at 2.
        int i = this.fragment.gzPage + 1;
        this.fragment.gzPage = i;
        new0808HotAndAttenFragment.getGzsTopInfo(i);
    }
}
