/*
 * Exposes two LiveData values for a screen to observe: loadSuspendSwitchList fills
 * homeSwitchLiveData and switchUser fills userLiveData, each by passing a DataRepository call to
 * handleRequest inside launch and storing the payload it hands back.
 */
package app.mine.switchuser

import androidx.lifecycle.MutableLiveData
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import app.net.RequestParams
import com.rallenix.collectionpay.model.ResultUserData
import com.privatia.common.data.HomeSwitchData
import ui.base.BaseViewModel

class SwitchUserViewModel : BaseViewModel() {

    val userLiveData = MutableLiveData<ResultUserData>()
    val homeSwitchLiveData = MutableLiveData<HomeSwitchData>()
    fun loadSuspendSwitchList() {
        launch({
            handleRequest(DataRepository.instance.getSuspendSwitchList(), {
                homeSwitchLiveData.value = it.payload
            })
        })

    }

    /**
     * 切换用户
     * */
    fun switchUser(data: RequestParams) {
        launch({
            handleRequest(
                DataRepository.instance.switchUserSuspend(data), {
                    userLiveData.value = it.payload
                })
        })
    }

    /**
     * Does no work, so the switch list is fetched only when loadSuspendSwitchList is called.
     */
    override fun loadData() {
       
    }

}
