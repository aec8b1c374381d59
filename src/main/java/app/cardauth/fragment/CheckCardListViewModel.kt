/*
 * Fetches a card list through DataRepository in a coroutine and posts the response's data to
 * cardList for observers. loadData is empty, so loadCardList must be called directly.
 */
package app.cardauth.fragment

import androidx.lifecycle.MutableLiveData
import com.rallenix.collectionpay.model.CheckCardData
import app.net.api.DataRepository
import app.common.handleRequest
import app.common.launch
import ui.base.BaseViewModel

class CheckCardListViewModel: BaseViewModel() {

    override fun loadData() {

    }

    val cardList = MutableLiveData<CheckCardData>()

    /**
     * A null cardOwnership is passed to getCardList unchanged.
     */
    fun loadCardList(cardOwnership: Int?) {
        launch {
            val response = DataRepository.getCardList(cardOwnership)
            handleRequest(response) {
                cardList.value = it.data
            }
        }
    }

}
