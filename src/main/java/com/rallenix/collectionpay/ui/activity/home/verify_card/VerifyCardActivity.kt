/*
 * Shows two card-verification pages in a ViewPager tied to a TabLayout, under a title bar whose
 * back button finishes the activity and whose right image opens CheckCardListVMActivity. The inner
 * pager adapter builds each page in getItem and records the instance the FragmentManager actually
 * attaches in instantiateItem, dropping it again in destroyItem. onActivityResult uses that record
 * to pass a successful result to a page by request code: the OCR code goes to page 0
 * (CardAuthFragment2) and the image-pick code to page 1 (CardAuthFragment). initView must run
 * initTabAndViewPager before any result can reach a page, since pagerAdapter is null until then.
 */
package com.rallenix.collectionpay.ui.activity.home.verify_card

import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.rallenix.collectionpay.R
import app.contract.VerifyCardContract
import app.account.verify.CardPresenter
import app.cardauth.fragment.CardAuthFragment
import app.cardauth.fragment.CardAuthFragment2
import com.google.android.material.tabs.TabLayout
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentPagerAdapter

class VerifyCardActivity : BaseMvpActivity<CardPresenter>(), VerifyCardContract.VerifyCardView {

    override fun registerPresenter(): Class<CardPresenter> {
        return CardPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_card_dianyin
    }

    /**
     * Order matches adapter positions: index 0 is the CardAuthFragment2 page and index 1 the
     * CardAuthFragment page. getPageTitle indexes this array directly, so it must hold at least
     * getCount (2) entries.
     */
    private val tabTitles = arrayOf("验卡", "磁条卡验证")
    /**
     * Stays null until initTabAndViewPager runs. onActivityResult reaches it through a safe call,
     * so a result that arrives while it is null is dropped.
     */
    private var pagerAdapter: VerifyCardPagerAdapter? = null

    override fun initView() {
        super.initView()

        // 状态栏颜色设为标题栏颜色
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))

        initTitleBar()
        initClickListeners()
        initTabAndViewPager()


    }

    private fun initTitleBar() {
        findViewById<NativeTitleBar>(R.id.verify_card_title).setTitle("验证卡片")
        findViewById<NativeTitleBar>(R.id.verify_card_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<NativeTitleBar>(R.id.verify_card_title).setRightImg(R.mipmap.icon_card_auth)
        findViewById<NativeTitleBar>(R.id.verify_card_title).setOnRightImgClick(object : NativeTitleBar.OnRightClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@VerifyCardActivity, CheckCardListVMActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Only RESULT_OK is handled. The request code picks the page, and the type check skips the
     * call when that page has no cached fragment or holds another type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == CardAuthFragment2.getOcrCode()) {
                val fragment = pagerAdapter?.getRegisteredFragment(0)
                if (fragment is CardAuthFragment2) {
                    fragment.uploadCardImage(data)
                }
            } else if (requestCode == CardAuthFragment.PICK_CARD_IMAGE_CODE) {
                val fragment = pagerAdapter?.getRegisteredFragment(1)
                if (fragment is CardAuthFragment) {
                    fragment.handlePhotoResult(data)
                }
            }
        }
    }

    private fun initTabAndViewPager() {
        tabTitles.forEach {
            findViewById<TabLayout>(R.id.verify_tab).addTab(findViewById<TabLayout>(R.id.verify_tab).newTab().setText(it))
        }

        pagerAdapter = VerifyCardPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.verify_viewpager).adapter = pagerAdapter
        // With autoRefresh false, the TabLayout is not re-filled when the adapter reports a data
        // change. That is harmless here because getCount is fixed at 2.
        findViewById<TabLayout>(R.id.verify_tab).setupWithViewPager(findViewById<ViewPager>(R.id.verify_viewpager), false)

        findViewById<TabLayout>(R.id.verify_tab).setTabIndicatorFullWidth(false)
        findViewById<TabLayout>(R.id.verify_tab).setTabMode(TabLayout.MODE_FIXED)
    }

    // 第二个参数 1：只有当前页的 Fragment 进入 RESUMED 状态
    inner class VerifyCardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

        /**
         * Maps each position to the fragment the FragmentManager really uses. getItem makes a new
         * instance on every call, and that instance is not used when an existing fragment is
         * found, so getItem cannot be used for lookups.
         */
        private val fragmentCache = SparseArray<Fragment>()

        /**
         * Positions other than 0 and 1 fall back to CardAuthFragment2. getCount limits positions
         * to 0 and 1.
         */
        private fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> CardAuthFragment2()
                1 -> CardAuthFragment()
                else -> CardAuthFragment2()
            }
        }

        /**
         * Returns a new empty Fragment instead of null when the position is not cached. Callers
         * must therefore type-check the result, as onActivityResult does.
         */
        fun getRegisteredFragment(position: Int): Fragment {
            return fragmentCache.get(position) ?: Fragment()
        }

        /**
         * The cache entry is removed so a lookup for a destroyed page misses and does not return a
         * detached fragment.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragmentCache.remove(position)
            super.destroyItem(container, position, `object`)
        }

        @NonNull
        override fun getItem(position: Int): Fragment {
            return createFragment(position)
        }

        @Nullable
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        /**
         * super returns either the fragment already held by the FragmentManager or a new one from
         * getItem. Caching that returned object keeps getRegisteredFragment in line with what is
         * on screen.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentCache.put(position, fragment)
            return fragment
        }

        override fun getCount(): Int = 2
    }


    override fun showError(tag: Int, msg: String?) {}

    override fun onSuccess(tag: Int, data: Any?) {}
}
