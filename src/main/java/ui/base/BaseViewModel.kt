/*
 * Exception, error-response and loading channels observed by BaseVMFragment, plus the loadData
 * hook it calls right after creating the model.
 */
package ui.base

import app.config.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    val exceptionLiveData: MutableLiveData<Exception> = MutableLiveData()
    val errorResponseLiveData: MutableLiveData<ApiResponse<*>> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    abstract fun loadData()

}
