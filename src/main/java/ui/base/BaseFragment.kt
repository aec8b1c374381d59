/*
 * Base fragment that runs initData at most once, only after its view is inflated and it has been
 * marked visible, and can forward event-bus payloads to onEvent. tryLazyLoad is the single gate,
 * retried from onActivityCreated and from every visible hint, so whichever comes last triggers the
 * load. The event subscription sits in the shared disposables set, is dropped in onDestroyView,
 * and onDestroy disposes the whole set.
 */
package ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.AppConfig
import app.common.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {
    var logTag: String? = null
    var hostActivity: Activity? = null
    private var userVisible = false
    private var viewCreated = false

    /**
     * Lazy loading data marker，default is need to load data
     */
    private var needLoad = true


    // Manage observables linked to this Fragment lifecycle.
    var disposables = CompositeDisposable()

    private var eventDisposable: Disposable? = null

    open fun isEventEnabled(): Boolean {
        return false
    }

    fun subscribeEvents() {
        if (isEventEnabled()) {
            // The earlier subscription is removed first; CompositeDisposable.remove also disposes
            // it, so a repeated call leaves one live subscription.
            val disposable: Disposable = EventBus.subscribe(AppConfig.Payload::class.java) { e -> onEvent(e) }
            eventDisposable?.let { disposables.remove(it) }
            eventDisposable = disposable
            disposables.add(disposable)
        }
    }

    open fun onEvent(event: AppConfig.Payload) {}

    /**
     * needLoad is never set back to true, so initData runs once per instance even when the view is
     * recreated.
     */
    fun tryLazyLoad() {
        if (needLoad && userVisible && viewCreated) {
            initData()
            needLoad = false
        }
    }

    /**
     * Load data
     */
    abstract fun initData()

    /**
     * Load layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * Init Views
     */
    abstract fun initViews(view: View)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeEvents()
        tryLazyLoad()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logTag = javaClass.simpleName
        // Null when the context is not an Activity.
        this.hostActivity = context as? Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        initViews(view!!)
        viewCreated = true
        return view
    }


    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventDisposable?.let { disposables.remove(it) }
        eventDisposable = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        if (isVisibleToUser) {
            userVisible = true
            tryLazyLoad()
        } else userVisible = false
        super.setUserVisibleHint(isVisibleToUser)
    }
}
