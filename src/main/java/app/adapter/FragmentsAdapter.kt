/*
 * Serves ViewPager2 pages from an in-memory list of BaseFragment instances. createFragment returns
 * the stored instance at that position, and the page count is the list size.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.fragment.BaseFragment

/**
 * fragment适配器
 */
open class FragmentsAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    val fragments = arrayListOf<BaseFragment>()

    fun addFragment(fragment: BaseFragment) {
        fragments.add(fragment)
    }

    /**
     * Replaces the list contents. Neither this method nor addFragment notifies the adapter of the
     * change.
     */
    fun setFragments(fragment: List<BaseFragment>) {
        fragments.clear()
        fragments.addAll(fragment)
    }

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
