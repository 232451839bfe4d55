/*
 * Two-page notes screen: on first view creation it inflates its layout, adds two
 * New0808NotesListFragment pages (conditions 0 and 1) to a list, binds them to the ViewPager
 * through the pager adapter and asks the host activity to set up its tabs. The view is kept, so
 * later onCreateView calls return it without rebuilding.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.New0808MyNotesActivity;

import java.util.ArrayList;
import java.util.List;

public class New0808NoteFragment extends BaseFragment {
    private View convertView;
    private ViewPager vp;
    List<Fragment> fragments;
    public New0808NoteFragment() {
    }

    private void initViews() {
        this.fragments = new ArrayList<>();
        this.vp = (ViewPager) this.convertView.findViewById(R.id.vp);
        this.fragments.add((new New0808NotesListFragment()).setCondition(0));
        this.fragments.add((new New0808NotesListFragment()).setCondition(1));
        // The child fragment manager is used because the pages live inside this fragment.
        New0808NoteFragment$TabFragmentPagerAdapter adapter = new New0808NoteFragment$TabFragmentPagerAdapter(this, this.getChildFragmentManager());
        // The host is then cast to New0808MyNotesActivity, so any other host activity throws
        // ClassCastException.
        this.vp.setAdapter(adapter);
        ((New0808MyNotesActivity) this.getActivity()).setUpTabLayout(this.vp, adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps initViews to one run per instance, since convertView survives view re-creation.
        if (this.convertView == null) {
            this.convertView = View.inflate(this.context, 2131427686, (ViewGroup) null);
            this.initViews();
        }

        return this.convertView;
    }
}
