/*
 * Fetches wallet information from DataRepository and posts the response payload into walletData
 * for observers.
 */
package app.mine.wallet

import androidx.lifecycle.MutableLiveData
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.WalletData
import ui.base.BaseViewModel

class WalletViewModel : BaseViewModel() {
    //保存钱包信息
    val walletData = MutableLiveData<WalletData>()

    /**  获取钱包信息  */
    fun loadWallet() {
        launch {
            val result = DataRepository.instance.getQueryWallet()
            handleRequest(result, success = {
                walletData.value = it.payload
            }
            )
        }
    }

    /**
     * Empty, so walletData stays unset until loadWallet is called explicitly.
     */
    override fun loadData() {

    }
}
