/*
 * MVP base fragment that adds lazy loading, optional event-bus delivery, click routing, a loading
 * dialog and a PageLayout wrapper for empty and error states. loadData runs once both
 * onActivityCreated has set created and setUserVisibleHint has reported visible, in either order.
 * initArgs gets the arguments in onCreate, initView gets the inflated layout in onCreateView, and
 * clicks on views registered through setClickListeners reach onViewClick via onClick. Event
 * subscriptions live in disposables, which onDestroy disposes as a whole.
 */
package ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.AppConfig
import app.common.ChannelUtils.AppVersion
import app.common.EventBus
import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import app.ui.mvp.MvpFragment
import com.privatia.framework.R
import com.privatia.framework.widget.PageLayout
import framework.dialog.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePageFragment<T : PresenterLifecycle> : MvpFragment<T>(),
    LoadingView, View.OnClickListener {
    var logTag: String? = null
    var hostActivity: Activity? = null
    private var visible = false
    private var created = false

    /**
     * Lazy loading data marker，default is need to load data
     */
    private var needLoad = true

    // Manage observables linked to this Fragment lifecycle.
    var disposables = CompositeDisposable()
    private var eventDisposable: Disposable? = null

    lateinit var mPageLayout: PageLayout
    private var loadingDialog: LoadingDialog? = null


    open fun isEventEnabled(): Boolean = false

    open fun onEvent(event: AppConfig.Payload) {}

    fun subscribeEvents() {
        if (isEventEnabled()) {
            val disposable: Disposable = EventBus.subscribe(AppConfig.Payload::class.java) { e -> onEvent(e) }
            // Only the latest handle is kept here; onDestroyView removes and disposes just that
            // one.
            eventDisposable = disposable

            disposables.add(disposable)
        }
    }

    fun tryLazyLoad() {
        // created is set in onActivityCreated, not on inflation, so loading also waits for the
        // host activity; needLoad is never reset, so loadData runs once per instance.
        if (needLoad && visible && created) {
            loadData()
            needLoad = false
        }
    }


    /**
     * open 子类可以覆写
     */
    open fun loadData() {}

    /**
     * Load layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * open 子类可以覆写
     */
    open fun initArgs(bundle: Bundle?) {}

    /**
     * open 子类可以覆写
     */
    open fun initView(view: View) {}

    /**
     * open 子类可以覆写
     */
    open fun onViewClick(view: View?) {}

    open fun setClickListeners(rootView: View, vararg ids: Int) {
        for (id in ids) {
            // Ids with no matching view under rootView are skipped.
            val v = rootView.findViewById<View>(id)
            v?.setOnClickListener(this)
        }
    }

    /**
     * @param targetView 接受PageLayout包裹的View
     */
    fun initPageLayout(targetView: Any) {
        // requireContext throws if the fragment is not attached, and the !! on context and on the
        // app version throw if either is null.
        mPageLayout = PageLayout.Builder(requireContext())
            .setTarget(targetView)
            .setEmptyText(resources.getString(R.string.framework_pagelayout_empty))
            .setErrorText(resources.getString(R.string.framework_pagelayout_error))
            .setVersion(AppVersion.get(this.context!!)!!)
            .create()
    }


    open fun onRetry() {

    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Created once and reused; with no activity it stays null and nothing is shown.
        if (loadingDialog == null) loadingDialog = activity?.let { LoadingDialog.create(it) }

        loadingDialog?.show()
    }

    // ----------------------- View Lifecycle -----------------------//

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        subscribeEvents()


        created = true
        tryLazyLoad()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logTag = this::class.java.simpleName
        // Hard cast: attaching to a context that is not an Activity throws ClassCastException.
        hostActivity = context as Activity
    }

    override fun onClick(v: View?) {
        onViewClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was created without a bundle.
        initArgs(arguments)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        initView(view)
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
            visible = true
            tryLazyLoad()
        } else {
            visible = false
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

}
