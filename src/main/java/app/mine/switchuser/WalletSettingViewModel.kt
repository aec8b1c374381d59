/*
 * Reads and changes a wallet withdrawal-permission switch through DataRepository and publishes the
 * results as LiveData. The queried settings go to suspendWalletSwitchData, and the outcome of an
 * update goes to walletSetSwitch.
 */
package app.mine.switchuser

import androidx.lifecycle.MutableLiveData
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.WalletSettingData
import ui.base.BaseViewModel

class WalletSettingViewModel : BaseViewModel() {
    //保存是否提现权限
    val walletSetSwitch = MutableLiveData<Boolean>()

    val suspendWalletSwitchData = MutableLiveData<WalletSettingData>()

    /**  查询是否提现权限 */
    fun loadSuspendWalletSwitch() {
        launch {
            val result = DataRepository.instance.getSuspendWalletQuerySwitch()
            handleRequest(result, success = {
                suspendWalletSwitchData.value = it.payload
            })
        }
    }

    /** 修改是否提现权限 */
    fun updateWalletSetSwitch(withdrawStatus: Int) {
        launch {
            val result = DataRepository.instance.setWalletSwitch(withdrawStatus)
            // walletSetSwitch reports the last update as true on success or false on error, and
            // the error branch also hands false back to handleRequest.
            handleRequest(result, success = {
                walletSetSwitch.value = true
            }, error = {
                walletSetSwitch.value = false
                return@handleRequest false
            }
            )
        }
    }

    /**
     * Left empty, so nothing is fetched until a caller invokes loadSuspendWalletSwitch.
     */
    override fun loadData() {

    }
}
