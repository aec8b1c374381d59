/*
 * Exposes the payment backend as suspend functions for callers. Each method reaches MerchantApi
 * through the lazily built service property, makes exactly one call on it inside apiCall and
 * returns the ApiResponse that apiCall yields. The only state shared between calls is the cached
 * API instance, so the methods can be called in any order. Most request bodies arrive as
 * caller-built RequestParams and are forwarded unchanged; commonUserLogin is the one method that
 * builds its own.
 */
package app.net.api

import app.config.ApiResponse
import app.net.RequestParams
import app.net.put
import app.network.BaseRepository
import com.rallenix.collectionpay.model.Account
import com.rallenix.collectionpay.model.AuthTypeData
import com.rallenix.collectionpay.model.BillDetailData
import com.rallenix.collectionpay.model.BillListData
import com.rallenix.collectionpay.model.CheckCardData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.PersonalInfoData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.SendSmsCodeData
import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.TradeTypesData
import com.rallenix.collectionpay.model.UpdateAppData
import com.rallenix.collectionpay.model.WalletData
import com.rallenix.collectionpay.model.WalletSettingData
import com.rallenix.collectionpay.model.WithDrawListData
import com.rallenix.collectionpay.model.WithdrawNewListData
import com.privatia.common.data.HomeSwitchData

/**
 * A Kotlin object, so the whole app shares one repository and therefore one API instance. apiCall,
 * used by every method below, is not defined in this class.
 */
object DataRepository : BaseRepository() {

    /**
     * Lazy, so PaymentApi.Builder is first asked for the API on the first request, not when this
     * object loads. Kotlin's default lazy is synchronized, so concurrent first calls get one
     * instance.
     */
    private val serviceLazy = lazy {
        PaymentApi.Builder.getMainHttp()
    }

    /**
     * A getter rather than a stored value, so each access reads serviceLazy, and the first access
     * is the one that builds the API.
     */
    private val service: MerchantApi
        get() = serviceLazy.value

    /** The repository itself, for callers that write DataRepository.instance.x(). */
    val instance: DataRepository get() = this

    suspend fun accountSuspend(): ApiResponse<Account> = apiCall {
        service.accountSuspend()
    }

    //查询商户类型
    suspend fun queryMerchantType(): ApiResponse<AuthTypeData> = apiCall {
        service.queryTypeSuspend()
    }

    /*** 获取图形验证码 */
    suspend fun getImageCode(): ApiResponse<ImageCodeData> = apiCall {
        service.code()
    }

    /*** 发送验证码 */
    suspend fun sendAuthCode(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.lyfSsoSendSmsSuspend(data)
    }

    /*** 发送验证码2 */
    suspend fun sendRegisterAuthCode(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.lyfSsoNewSendSmsSuspend(data)
    }

    /**
     *  校验登录验证码（sso） */
    suspend fun ssoCheckSms(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.lyfSsoCheckSmsSuspend(data)
    }


    /** 注册账号 */
    suspend fun doRegister(data: RequestParams): ApiResponse<ResultUserData> = apiCall {
        service.lyfSsoRegisterSuspend(data)
    }

    /** 绑定手机号 */
    suspend fun bindPhone(data: RequestParams): ApiResponse<ResultUserData> = apiCall {
        service.bindPhoneSuspend(data)
    }


    /*** 忘记密码 */
    suspend fun forgetPwd(data: RequestParams): ApiResponse<Any> = apiCall {
        service.lyfSsoForgetSuspend(data)
    }

    /**
     * 获取账单分类
     * */
    suspend fun getSuspendTradeTypes(): ApiResponse<TradeTypesData> = apiCall {
        service.tradeTypesSuspend()
    }

    /**
     * 获取月份分类
     * */
    suspend fun getSuspendTradeDate(): ApiResponse<TradeDateData> = apiCall {
        service.tradeDateSuspend()
    }

    /**
     * 获取列表
     * */
    suspend fun getSuspendBills(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<BillListData> = apiCall {
        // The argument order changes here. Callers pass pageSize before pageNum, but billsSuspend
        // takes pageNum first. For example, getSuspendBills(params, 20, 3) asks for page 3 with 20
        // entries per page.
        service.billsSuspend(pageNum, pageSize, data)
    }

    // 查询帐户
    suspend fun getQueryWallet(): ApiResponse<WalletData> = apiCall {
        service.queryWalletSuspend()
    }


    /**
     * 获取应用版本
     * */
    suspend fun getSuspendAppVersion(
        appId: Int,
        systemType: Int
    ): ApiResponse<UpdateAppData> = apiCall {
        service.latestVersionSuspend(appId, systemType)
    }

    /**
     * Takes raw credentials instead of RequestParams and packs them into a request body itself.
     */
    suspend fun commonUserLogin(
        phoneNumber: String,
        password: String
    ): ApiResponse<ResultUserData> = apiCall {
        // A fresh RequestParams per call, so one login's fields never carry into the next.
        val requestVo = RequestParams()
        // The phone number is sent under the "username" key, which is the field name the login
        // body uses here.
        requestVo.put("username", phoneNumber)
        requestVo.put("password", password)
        service.ssoLoginSuspend(requestVo)
    }

    // 获取个人信息
    suspend fun getPersonalInfoSuspend(): ApiResponse<PersonalInfoData> = apiCall {
        service.personalInfoSuspend()
    }


    // 获取银行列表
    suspend fun getCardList(cardOwnership: Int?): ApiResponse<CheckCardData> = apiCall {
        // A null cardOwnership is forwarded as is; this method does not choose a default.
        service.cardListSuspend(cardOwnership)
    }


    // 切换商户
    suspend fun switchUserSuspend(data: RequestParams): ApiResponse<ResultUserData> =
        apiCall {
            service.lqfSwitchAccountSuspend(data)
        }


    suspend fun getSuspendSwitchList(): ApiResponse<HomeSwitchData> =
        apiCall {
            service.homeSwitchListSuspend()
        }

    // 结算记录
    suspend fun getSuspendBillsWithdraw(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<WithDrawListData> = apiCall {
        // The same reordering as getSuspendBills: pageSize comes first in this signature, but
        // pageNum comes first in the service call.
        service.billsWithdraw(pageNum, pageSize, data)
    }


    suspend fun getSuspendTotalList(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<TradeData> = apiCall {
        // The same pageNum and pageSize swap as the other paged lists, so callers keep a single
        // (data, pageSize, pageNum) shape.
        service.listYQFSuspend(pageNum, pageSize, data)
    }

    suspend fun getSuspendWalletQuerySwitch(): ApiResponse<WalletSettingData> =
        apiCall {
            service.querySwitchSuspend()
        }

    suspend fun setWalletSwitch(
        withdrawStatus: Int
    ): ApiResponse<Any> = apiCall {
        // withdrawStatus goes straight to the service with no range check here, so the allowed
        // values are settled by the backend.
        service.setWalletSwitchSuspend(withdrawStatus)
    }


    suspend fun withdrawDetailsSuspend(
        data: RequestParams,
    ): ApiResponse<BillDetailData> = apiCall {
        // Takes only the request body; unlike the list calls, there is no paging.
        service.detailsSuspend(data)
    }

    suspend fun postWalletDetailList(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<WithdrawNewListData> = apiCall {
        // The paged wallet detail list also passes pageNum before pageSize to fundDetailSuspend,
        // the reverse of this signature's order.
        service.fundDetailSuspend(pageNum, pageSize, data)
    }
}
