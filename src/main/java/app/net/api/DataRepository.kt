package app.net.api

import app.config.ApiResponse
import app.di.ServiceLocator
import app.net.request.RequestParams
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
 * Single shared repository; every request runs through apiCall from BaseRepository, so each method
 * returns an ApiResponse instead of calling the service directly.
 */
object DataRepository : BaseRepository() {

    /**
     * Lazy, so ServiceLocator is first asked for the API on the first request, not when this
     * object loads. Kotlin's default lazy is synchronized, so concurrent first calls get one
     * instance.
     */
    private val serviceLazy = lazy {
        ServiceLocator.instance.getApi()
    }

    /**
     * Every read returns the same cached instance from serviceLazy.
     */
    private val service: MerchantApi
        get() = serviceLazy.value

    suspend fun accountSuspend(): ApiResponse<Account> = apiCall {
        service.account()
    }

    //查询商户类型
    suspend fun queryMerchantType(): ApiResponse<AuthTypeData> = apiCall {
        service.queryMerchantType()
    }

    /*** 获取图形验证码 */
    suspend fun getImageCode(): ApiResponse<ImageCodeData> = apiCall {
        service.getImageCode()
    }

    /*** 发送验证码 */
    suspend fun sendAuthCode(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.sendAuthCode(data)
    }

    /*** 发送验证码2 */
    suspend fun sendAuthCode2(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.sendAuthCode2(data)
    }

    /**
     *  校验登录验证码（sso） */
    suspend fun ssoCheckSms(data: RequestParams): ApiResponse<SendSmsCodeData> = apiCall {
        service.ssoCheckSms(data)
    }


    /** 注册账号 */
    suspend fun doRegister(data: RequestParams): ApiResponse<ResultUserData> = apiCall {
        service.doRegister(data)
    }

    /** 绑定手机号 */
    suspend fun bindPhone(data: RequestParams): ApiResponse<ResultUserData> = apiCall {
        service.bindPhone(data)
    }


    /*** 忘记密码 */
    suspend fun forgetPwd(data: RequestParams): ApiResponse<Any> = apiCall {
        service.forgetPwd(data)
    }

    /**
     * 获取账单分类
     * */
    suspend fun getSuspendTradeTypes(): ApiResponse<TradeTypesData> = apiCall {
        service.getSuspendTradeTypes()
    }

    /**
     * 获取月份分类
     * */
    suspend fun getSuspendTradeDate(): ApiResponse<TradeDateData> = apiCall {
        service.getSuspendTradeDate()
    }

    /**
     * 获取列表
     * */
    suspend fun getSuspendBills(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<BillListData> = apiCall {
        // The service takes pageNum before pageSize, the reverse of this method's parameters. Both
        // are Int, so swapping them here still compiles but sends the wrong paging values.
        service.getSuspendBills(pageNum, pageSize, data)
    }

    // 查询帐户
    suspend fun getQueryWallet(): ApiResponse<WalletData> = apiCall {
        service.getQueryWallet()
    }


    /**
     * 获取应用版本
     * */
    suspend fun getSuspendAppVersion(
        appId: Int,
        systemType: Int
    ): ApiResponse<UpdateAppData> = apiCall {
        service.getSuspendAppVersion(appId, systemType)
    }

    suspend fun commonUserLogin(
        phoneNumber: String,
        password: String
    ): ApiResponse<ResultUserData> = apiCall {
        // The phone number is sent under the "username" key; the service receives only these two
        // fields.
        val requestVo = RequestParams()
        requestVo.put("username", phoneNumber)
        requestVo.put("password", password)
        service.commonUserLogin(requestVo)
    }

    // 获取个人信息
    suspend fun getPersonalInfoSuspend(): ApiResponse<PersonalInfoData> = apiCall {
        service.getPersonalInfo()
    }


    // 获取银行列表
    suspend fun getCardListXC(cardOwnership: Int?): ApiResponse<CheckCardData> = apiCall {
        // A null cardOwnership is passed through unchanged.
        service.getCardListXC(cardOwnership)
    }


    // 切换商户
    suspend fun switchUserSuspend(data: RequestParams): ApiResponse<ResultUserData> =
        apiCall {
            service.switchUser(data)
        }


    suspend fun getSuspendSwitchList(): ApiResponse<HomeSwitchData> =
        apiCall {
            service.getSuspendSwitchList()
        }

    // 结算记录
    suspend fun getSuspendBillsWithdraw(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<WithDrawListData> = apiCall {
        // Same reordering as getSuspendBills: pageNum goes first.
        service.getSuspendBillsWithdraw(pageNum, pageSize, data)
    }


    suspend fun getSuspendTotalList(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<TradeData> = apiCall {
        // pageNum goes first here too, the reverse of the parameter list.
        service.getSuspendTotalList(pageNum, pageSize, data)
    }

    suspend fun getSuspendWalletQuerySwitch(): ApiResponse<WalletSettingData> =
        apiCall {
            service.getSuspendWalletQuerySwitch()
        }

    suspend fun getWalletSetSwitch(
        withdrawStatus: Int
    ): ApiResponse<Any?> = apiCall {
        service.getWalletSetSwitch(withdrawStatus)
    }


    suspend fun withdrawDetailsSuspend(
        data: RequestParams,
    ): ApiResponse<BillDetailData> = apiCall {
        service.withdrawDetails(data)
    }

    suspend fun postWalletDetailList(
        data: RequestParams,
        pageSize: Int,
        pageNum: Int
    ): ApiResponse<WithdrawNewListData> = apiCall {
        // pageNum goes first, matching the other paged calls.
        service.postWalletDetailList(pageNum, pageSize, data)
    }
}
