/*
 * Supplies the fragments of the main pager, one for each MainActivity page constant, and keeps a
 * map from position to each attached instance. instantiateItem records whatever the base adapter
 * returns and destroyItem drops it, so getRegisteredFragment follows the live pages.
 */
package app.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.balance.bill.MineFragment
import app.home.ui.HomeFragment
import app.trade.dianyin.ui.TradeDianyinFragment
import com.rallenix.collectionpay.ui.activity.MainActivity
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter : FragmentPagerAdapter {
    @JvmField
    val registeredFragments = SparseArray<Fragment>()

    constructor(fm: FragmentManager) : super(fm)

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getCount(): Int {
        return MainActivity.PAGE_COUNT
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base adapter may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the returned instance is the one that gets cached.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The entry is dropped before the base call detaches the fragment, so a lookup does not
        // return a page being torn down.
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    /**
     * A position that is not instantiated yet gives a blank Fragment.
     */
    fun getRegisteredFragment(position: Int): Fragment {
        return registeredFragments.get(position) ?: Fragment()
    }

    private fun createFragment(position: Int): Fragment {
        // Any position matching no page constant falls back to a new HomeFragment, for example a
        // position past PAGE_MINE.
        return when (position) {
            MainActivity.PAGE_HOME -> HomeFragment()
            MainActivity.PAGE_TRADE -> TradeDianyinFragment()
            MainActivity.PAGE_MINE -> MineFragment()
            else -> HomeFragment()
        }
    }
}
