/*
 * Backs a ViewPager2 with a caller-supplied list of BaseFragment pages. setFragments replaces the
 * whole list, and the page count and each page are read straight from it.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.fragment.BaseFragment

/**
 * ViewPager2 的 Fragment 页面适配器
 */
open class FragmentTabAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
    val fragments: ArrayList<BaseFragment> = ArrayList()

    fun setFragments(fragment: List<BaseFragment>) {
        fragments.clear()
        fragments.addAll(fragment)
    }

    /**
     * This returns the stored instance itself rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

}
