package com.android.redwine.fragments;

/**
 * The community feed of SheQuActivity: recommended wine notes, and after a search the notes (type 2) or
 * posts (type 3) that hold the key.
 */
public class SqureFragment extends CommunityNewFragment {

    public void getData(int type, String key) {
        this.type = type == 2 ? 2 : 1;
        ispromote = 2;
        keyword = key;
        onRefresh();
    }
}
