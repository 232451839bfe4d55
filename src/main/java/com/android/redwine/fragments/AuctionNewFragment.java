/*
 * Empty fragment: it adds nothing to BaseFragment.
 */
package com.android.redwine.fragments;

public class AuctionNewFragment extends BaseFragment {
}
