/*
 * Serves ViewPager2 pages from an in-memory list of already-built fragments, in the order they
 * were passed to addFragment.
 */
package com.pelsalix.rouge.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelsalix.rouge.fragment.BaseFragment

class MyFragmentStateAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    private val fragments = ArrayList<BaseFragment>()

    fun addFragment(fragment: BaseFragment) {
        fragments.add(fragment)
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself, not a new one, so position must lie in 0 until
        // fragments.size.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

}
