package ui.base

import app.config.ApiResponse
import d.t.e0
import d.t.o0

/**
 * BaseVMFragment observes these three fields and calls loadData each time its view is created.
 */
abstract class BaseViewModel : o0() {

    val exceptionLiveData: e0<Exception> = e0()
    val dataLiveData: e0<ApiResponse<*>> = e0()
    val loadingLiveData: e0<Boolean> = e0()

    abstract fun loadData()

}
