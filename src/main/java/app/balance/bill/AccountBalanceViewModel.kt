/*
 * Holds three LiveData fields that screens observe for an account, personal info and a page of
 * bills, each filled only by its own fetch method. Each method launches a coroutine, calls the
 * shared DataRepository instance and passes the response to handleRequest, whose success callback
 * stores the payload in the matching field.
 */
package app.balance.bill

import androidx.lifecycle.MutableLiveData
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import app.net.RequestParams
import ui.base.BaseViewModel
import com.rallenix.collectionpay.model.Account
import com.rallenix.collectionpay.model.BillListData
import com.rallenix.collectionpay.model.PersonalInfoData

class AccountBalanceViewModel : BaseViewModel() {

    /**
     * Left empty, so nothing is fetched on creation; a caller must invoke the fetch methods
     * itself.
     */
    override fun loadData() {
    }

    val billListData: MutableLiveData<BillListData> = MutableLiveData()
    val account: MutableLiveData<Account> = MutableLiveData()
    val personalInfo: MutableLiveData<PersonalInfoData> = MutableLiveData()

    fun accountSuspend() {
        launch {
            val response = DataRepository.instance.accountSuspend()
            handleRequest(response, success = {
                account.value = it.payload
            })
        }
    }

    fun getPersonalInfoSuspend() {
        launch {
            val response = DataRepository.instance.getPersonalInfoSuspend()
            handleRequest(response, success = {
                personalInfo.value = it.payload
            })
        }
    }

    fun getSuspendBills(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int,
    ) {
        launch {
            val response = DataRepository.instance.getSuspendBills(data, pageSize, pageNum)
            // Each successful call replaces the stored page, so earlier pages are not kept here.
            handleRequest(response, success = {
                billListData.value = it.payload
            })
        }
    }
}
