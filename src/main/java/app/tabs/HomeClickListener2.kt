package app.tabs

import app.fragments.QuanomexOffersFragment
import app.fragments.TabTypefaceUpdate
import androidx.core.app.C_2
import com.google.android.material.tabs.TabLayout

/**
 * The offers screen's tab listener (kind 1): the chosen tab's title takes the selected font and
 * the one left takes the regular font (TabTypefaceUpdate, once the fragment is started).
 */
class HomeClickListener2(private val fragment: QuanomexOffersFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (fragment.binding == null) return
        C_2.D(fragment).a { TabTypefaceUpdate(fragment, tab.position, 1).run(this) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (fragment.binding == null) return
        C_2.D(fragment).a { TabTypefaceUpdate(fragment, tab.position, 0).run(this) }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
