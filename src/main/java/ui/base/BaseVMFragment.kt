/*
 * Data-binding base fragment that gets its view model by reflection, turns the model's exception,
 * error-response and loading channels into toasts and a loading dialog, and calls onFirstResume on
 * the first resume after each view creation. onViewCreated creates the model and asks it to load,
 * runs initView, binds the binding to the view lifecycle, then starts observing, so each step
 * finds what the earlier one set. requestError is the subclass hook for every reported failure; by
 * default it only closes the dialog.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.common.Logger
import app.common.ToastUtil2
import com.privatia.framework.R
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import framework.dialog.LoadingDialog
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseVMFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mBinding: B

    private var loadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun onFirstResume() {

    }

    open fun requestError(message: String? = null) {
        dismissLoading()
    }

    fun showLoading() {
        if (requireActivity().isFinishing) return

        if (loadingDialog == null)
            loadingDialog = LoadingDialog.create(requireActivity())
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Lazy loading data marker，default is need to load data
     */
    private var needLoad = true


    open fun observeViewModel() {
        // Values the model already holds, such as from before the view was recreated, are
        // snapshotted so that the replay LiveData gives a new observer is skipped. Only the first
        // delivery is checked: if the model held exception X, the replayed X is dropped and the
        // snapshot cleared, so any later exception, even X posted again, is shown.
        var pendingException = mViewModel.exceptionLiveData.value
        var pendingErrorResponse = mViewModel.errorResponseLiveData.value
        mViewModel.exceptionLiveData.observe(viewLifecycleOwner) { e ->
            val stale = pendingException
            pendingException = null
            if (stale != null && e === stale) return@observe
            requestError(e.message)
            Logger.error("网络请求错误：${e.message}")
            // Timeouts, and connection or unknown-host failures, get fixed texts; anything else
            // shows the exception's own message, or a generic response-error text when it has
            // none.
            if (e is SocketTimeoutException) {
                ToastUtil2.show(getString(R.string.framework_request_time_out))
            } else if (e is ConnectException || e is UnknownHostException) {
                ToastUtil2.show(getString(R.string.framework_network_error))
            } else {
                ToastUtil2.show(
                    e.message ?: getString(R.string.framework_response_error)
                )
            }
        }
        mViewModel.errorResponseLiveData.observe(viewLifecycleOwner) {
            val stale = pendingErrorResponse
            pendingErrorResponse = null
            if (stale != null && it === stale) return@observe
            requestError(it?.messageText)
            it?.messageText?.also { message -> ToastUtil2.show(message) }
        }
        mViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
    }

    private fun bindLifecycle() {
        mBinding.lifecycleOwner = viewLifecycleOwner
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // Reads the first type argument of the direct superclass, so the concrete fragment must
        // extend BaseVMFragment directly with a class type for VM, or the cast fails.
        val createType = javaClass.genericSuperclass as ParameterizedType
        val realType = createType.actualTypeArguments[0]
        // Scoped to this fragment, so after view recreation the same model comes back and loadData
        // runs on it again.
        mViewModel = ViewModelProvider(this).get(realType as Class<VM>)

        mViewModel.loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset per view so onFirstResume runs again after the view is recreated.
        needLoad = true
        initViewModel()
        initView()
        bindLifecycle()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Inside onResume the lifecycle still reports STARTED, because RESUMED is set after the
        // callback returns, so this passes on a normal resume.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            if (needLoad) {
                onFirstResume()
                needLoad = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog?.also { loadingDialog = null }
    }

}
