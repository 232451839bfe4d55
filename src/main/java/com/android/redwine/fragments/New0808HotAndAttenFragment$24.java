/*
 * Runnable that calls the fragment's setOldIcon on whatever thread runs it.
 */
package com.android.redwine.fragments;

class New0808HotAndAttenFragment$24 implements Runnable {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$24(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.setOldIcon();
    }
}
