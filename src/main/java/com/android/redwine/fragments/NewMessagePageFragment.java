/*
 * Empty fragment that adds nothing to BaseFragment but a no-argument constructor.
 */
package com.android.redwine.fragments;

public class NewMessagePageFragment extends BaseFragment {
    public NewMessagePageFragment() {
    }
}
