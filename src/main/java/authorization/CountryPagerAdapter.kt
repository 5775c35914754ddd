/*
 * Supplies the pages of a country view pager, each a new CountryFragment. Its arguments carry the
 * page position, the country code and the pager height. The caller measures that height before
 * building the adapter.
 */
package authorization

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import config.AppFlavor
import app.images.CountryFragment

class CountryPagerAdapter(fm: FragmentManager, val countryCode: String, val viewPagerHeight: Int) : FragmentStatePagerAdapter(fm) {
    override fun getCount() = when {
        // Woodies always gets 3 pages; otherwise the Quanomex brands or an "ie" country code get 6,
        // and everything else gets 5.
        AppFlavor.getFlavor() == "Woodies" -> 3
        AppFlavor.getFlavor() == "Quanomex" || AppFlavor.getFlavor() == "Quanomex Debug" || countryCode == "ie" -> 6
        else -> 5
    }

    /**
     * Each page takes 90% of the pager width, so part of the next page shows beside the current
     * one.
     */
    override fun getPageWidth(position: Int) = 0.90.toFloat()

    /**
     * Builds a new fragment on each call. FragmentStatePagerAdapter keeps and restores page state
     * itself, so this only has to set the arguments.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = CountryFragment()
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putString("country_code", countryCode)
        bundle.putInt("view_pager_height", viewPagerHeight)
        fragment.arguments = bundle
        return fragment
    }
}
