/*
 * Ties a presenter to the fragment's lifecycle. The presenter class comes from getPresenterClass
 * and is created reflectively on first access, at the latest in onCreate. It is then attached to
 * this fragment as its view. Each lifecycle callback forwards to the presenter after the
 * fragment's own super call.
 */
package app.ui.mvp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.mvp.contract.MvpView
import app.mvp.contract.PresenterLifecycle

abstract class MvpFragment<T : PresenterLifecycle> : Fragment(), PresenterClassProvider<T>, MvpView {
    private val viewCache = mutableMapOf<Int, View>() // View缓存Map

    private val mPresenter: T by lazy {
        // getConstructor() needs a public no-argument constructor; otherwise the reflective call
        // throws on first access.
        getPresenterClass().getConstructor().newInstance().apply {
            attachView(this@MvpFragment)
        }
    }

    val presenter: T
        get() = mPresenter

    fun requirePresenter(): T = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * 清除View缓存
     */
    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * 缓存来获取view
     */
    open fun getViewById(id: Int): View? {
        // A missing root view or a null from findViewById is returned uncached, so the lookup is
        // tried again next time.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not be returned once the view is
        // recreated.
        clearViews() // 清除view缓存
    }
}
