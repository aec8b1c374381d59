/*
 * Declares, as Retrofit annotations, the HTTP calls for wallet and withdrawals, home-screen
 * content, merchant onboarding (identity info, card checks, OCR uploads, face verification, signed
 * protocols), bill and trade reports, account settings and login, plus two lookups returned as
 * plain text. Retrofit generates the implementation, and each method becomes one request. Its path
 * resolves against the base URL of the Retrofit instance that created it, query and path values
 * come from the arguments, and a JSON body is the caller-built JsonObject. Most responses decode
 * into the ApiResponse envelope with a typed payload, and the interface keeps no state between
 * calls.
 */
package app.net.api

import app.attachment.KeFuDetData
import app.config.ApiResponse
import com.rallenix.collectionpay.model.ALiFaceData
import com.rallenix.collectionpay.model.Account
import com.rallenix.collectionpay.model.AccountAuthData
import com.rallenix.collectionpay.model.AccountAuthTwoData
import com.rallenix.collectionpay.model.AccountBankNumber
import com.rallenix.collectionpay.model.AccountEchoOneData
import com.rallenix.collectionpay.model.AccountEchoTwoData
import com.rallenix.collectionpay.model.AuthStatusData
import com.rallenix.collectionpay.model.AuthTypeData
import com.rallenix.collectionpay.model.BankList
import com.rallenix.collectionpay.model.BaseData
import com.rallenix.collectionpay.model.BillDetailData
import com.rallenix.collectionpay.model.BillListData
import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.BindMachineListData
import com.rallenix.collectionpay.model.BranchDataList
import com.rallenix.collectionpay.model.BusinessTypeData
import com.rallenix.collectionpay.model.CheckCardData
import com.rallenix.collectionpay.model.CheckCardUserInfo
import com.rallenix.collectionpay.model.CheckMessageData
import com.rallenix.collectionpay.model.CommitmentAddress
import com.rallenix.collectionpay.model.CommonBindMachData
import com.rallenix.collectionpay.model.FaceVerifyData
import com.rallenix.collectionpay.model.HomeBannerData
import com.rallenix.collectionpay.model.HomeListNewData
import com.rallenix.collectionpay.model.HomeSummaryTradeData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.InfoCheckData
import com.rallenix.collectionpay.model.LeShuaPayH5
import com.rallenix.collectionpay.model.MerchantTypeVoData
import com.rallenix.collectionpay.model.Message
import com.rallenix.collectionpay.model.MessageIssuedData
import com.rallenix.collectionpay.model.MyMachineData
import com.rallenix.collectionpay.model.MyRateData
import com.rallenix.collectionpay.model.NoticeDetailWebCount
import com.rallenix.collectionpay.model.OpenAccountAddress
import com.rallenix.collectionpay.model.PersonalInfoData
import com.rallenix.collectionpay.model.ProtocolData
import com.rallenix.collectionpay.model.ReadCardBean
import com.rallenix.collectionpay.model.ReceiptData
import com.rallenix.collectionpay.model.ReceiptListData
import com.rallenix.collectionpay.model.RecordedCardData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.QuavaViaData
import com.rallenix.collectionpay.model.SendSmsCodeData
import com.rallenix.collectionpay.model.SignatureData
import com.rallenix.collectionpay.model.SignatureTipsAddData
import com.rallenix.collectionpay.model.SignatureTipsData
import com.rallenix.collectionpay.model.TradeDZQGDData
import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.TradeTotalMoney
import com.rallenix.collectionpay.model.TradeTypesData
import com.rallenix.collectionpay.model.UpLoadResultData
import com.rallenix.collectionpay.model.UpdateAppData
import com.rallenix.collectionpay.model.WalletData
import com.rallenix.collectionpay.model.WalletSettingData
import com.rallenix.collectionpay.model.WeChatAuthData
import com.rallenix.collectionpay.model.WithDrawData
import com.rallenix.collectionpay.model.WithDrawListData
import com.rallenix.collectionpay.model.WithdrawNewListData
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.data.HomeSwitchData
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Merchant endpoints. Methods returning `Observable` hand the caller an `Observable` result. Suspend methods
 * return the decoded body directly, and Retrofit throws from them on a non-2xx status or a
 * transport failure. Several paths are declared twice, once in each style, so a server change to
 * one path affects both methods.
 */
interface MerchantApi {

    /**
     * An Observable method sends nothing until it is subscribed to, and with Retrofit's RxJava 2
     * adapter each new subscription sends the request again. queryWalletSuspend reads the same
     * path into the same WalletData, so a change to that model affects both.
     */
    @GET("prod-api/business/sh/mine/wallet/queryWallet")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryWallet(): Observable<ApiResponse<WalletData>>


    /**
     * Reads the wallet switch setting into WalletSettingData. querySwitchSuspend reads the same
     * path, and setWalletSwitchSuspend writes under the same wallet prefix.
     */
    @GET("prod-api/business/sh/mine/wallet/querySwitch")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun querySwitch(): Observable<ApiResponse<WalletSettingData>>


    @POST("/prod-api/business/sh/mine/wallet/withdraw")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun withdraw(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>

    /**
     * HomeSwitchData comes from the common module, not the collectionpay model package. This
     * method and homeSwitchListSuspend both depend on that module's field names.
     */
    @GET("prod-api/business/sh/home/switchList")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun homeSwitchList(): Observable<ApiResponse<HomeSwitchData>>


    /**
     * Decodes into WeChatAuthData, the same type weChatAuth returns from a different path, so one
     * model serves both replies.
     */
    @GET("prod-api/business/sh/home/weChat")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun weChat(): Observable<ApiResponse<WeChatAuthData>>

    @GET("prod-api/business/sh/home/onlineKefu")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun onlineKefu(): Observable<ApiResponse<KeFuDetData>>

    /**
     * InfoCheckData is also the reply type of editInfoCheck and addInfoStep2, so a field added to
     * it is read from all three responses.
     */
    @GET("prod-api/business/sh/home/infoCheck")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun infoCheck(): Observable<ApiResponse<InfoCheckData>>

    @GET("prod-api/business/sh/home/cardBin")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun cardBin(@Query("bankCardNum") bankCardNum: String?): Observable<ApiResponse<AccountBankNumber>>

    /**
     * Unlike most methods, the headers spell out charset=utf-8; protocol is the only other method
     * that does.
     */
    @GET("prod-api/business/helplist/sysBranchRegion")
    @Headers("Content-Type:application/json;charset=utf-8", "Accept:application/json;charset=utf-8")
    fun sysBranchRegion(): Observable<ApiResponse<OpenAccountAddress>>

    @GET("prod-api/business/helplist/sysBank")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun sysBankList(): Observable<ApiResponse<BankList>>

    @GET("prod-api/business/helplist/sysCityList")
    fun sysCityList(@Query("provinceCode") code: String): Observable<ApiResponse<AreaBean>>

    /**
     * All three codes are non-null and always sent together in the query string. The blank line
     * before the closing parenthesis has no effect on the call.
     */
    @GET("prod-api/business/helplist/sysBranchData")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun sysBranchData(
        @Query("bankProvinceCode") bankProvinceCode: String,
        @Query("bankCityCode") bankCityCode: String,
        @Query("bankCode") bankCode: String

    ): Observable<ApiResponse<BranchDataList>>

    /**
     * Paging travels in the query string, so pageNum=2 and pageSize=20 produce
     * ?pageNum=2&pageSize=20. The payload is a BaseData page wrapper holding Message items.
     */
    @GET("prod-api/business/sh/home/noticedetail/list")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun noticeList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ApiResponse<BaseData<Message>>>

    /**
     * The payload type is Any, so callers get no typed data back and can rely only on the envelope
     * itself.
     */
    @GET("prod-api/business/sh/home/noticedetail/readAllNotice")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun readAllNotice(): Observable<ApiResponse<Any>>

    /**
     * The id is an Int, so it is always sent; the reply, like readAllNotice's, has no typed
     * payload.
     */
    @GET("prod-api/business/sh/home/noticedetail/getInfo")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun noticeInfo(@Query("id") id: Int): Observable<ApiResponse<Any>>

    @GET("prod-api/business/sh/home/fast/payH5")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun fastPayH5(): Observable<ApiResponse<LeShuaPayH5>>


    @GET("prod-api/business/sh/home/noticedetail/selectProductNoticeDetailWebCount")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun noticeDetailWebCount(): Observable<ApiResponse<NoticeDetailWebCount>>

    /**
     * advertType is non-null and always sent, so each banner request must name a type.
     */
    @GET("prod-api/business/sh/home/advert/list")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun advertList(@Query("advertType") advertType: String): Observable<ApiResponse<HomeBannerData>>

    @GET("prod-api/business/sh/home/appFunc/listNew")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun appFuncListNew(@Query("targetType") targetType: String): Observable<ApiResponse<HomeListNewData>>

    /**
     * reqId becomes one path segment that Retrofit percent-encodes by default. A value such as a/b
     * is sent as a%2Fb rather than adding a segment, and a value of "." or ".." makes Retrofit
     * throw before sending.
     */
    @GET("prod-api/business/nfc/queryNfc/{reqId}")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryNfc(@Path("reqId") reqId: String): Observable<ApiResponse<ReadCardBean>>


    /**
     * Takes no parameters and no per-method headers, and returns the same AreaBean type as
     * sysCityList.
     */
    @GET("prod-api/business/helplist/sysArea")
    fun sysArea(): Observable<ApiResponse<AreaBean>>

    /**
     * Paging goes in the query string and filters go in the JSON body. billsSuspend declares the
     * same absolute path, parameters and reply type, so both must change together.
     */
    @POST("/prod-api/report/sh/account/bills")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun bills(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): Observable<ApiResponse<BillListData>>

    /**
     * Has no query parameters; everything that selects the bill detail is in the body.
     * detailsSuspend is its suspend twin on the same absolute path.
     */
    @POST("/prod-api/business/sh/mine/details")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun details(
        @Body requestParams: JsonObject
    ): Observable<ApiResponse<BillDetailData>>


    /**
     * This is suspend only; there is no `Observable` counterpart for this path.
     */
    @POST("prod-api/report/sh/account/billsWithdraw")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun billsWithdraw(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): ApiResponse<WithDrawListData>

    /**
     * The empty parentheses still declare a no-argument call. accountSuspend reads the same
     * absolute path into the same Account type.
     */
    @GET("/prod-api/business/sh/mine/account")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun account(
    ): Observable<ApiResponse<Account>>

    /**
     * Shares AccountEchoOneData with queryInfoStep2, so the first and second query decode into one
     * model. queryStandardInfo uses AccountEchoTwoData instead.
     */
    @GET("prod-api/business/sh/incoming/info/query")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryInfo(): Observable<ApiResponse<AccountEchoOneData>>


    /**
     * Replies with AccountAuthData, while the same flow's edit path replies with
     * AccountAuthTwoData or InfoCheckData depending on which method is called.
     */
    @POST("prod-api/business/sh/incoming/info/add")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun addInfo(@Body requestParams: JsonObject): Observable<ApiResponse<AccountAuthData>>


    /**
     * editInfoCheck and editInfo post to the same path with a JsonObject body but decode the reply
     * into different types, InfoCheckData here and AccountAuthTwoData there. The method the caller
     * picks decides which fields survive decoding.
     */
    @POST("prod-api/business/sh/incoming/info/edit")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun editInfoCheck(@Body requestParams: JsonObject): Observable<ApiResponse<InfoCheckData>>

    /**
     * Same wire request as editInfoCheck; only the reply type differs.
     */
    @POST("prod-api/business/sh/incoming/info/edit")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun editInfo(@Body requestParams: JsonObject): Observable<ApiResponse<AccountAuthTwoData>>


    /**
     * The step-2 add replies with InfoCheckData, not the AccountAuthData that addInfo returns.
     */
    @POST("prod-api/business/sh/incoming/info/add/step2")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun addInfoStep2(@Body requestParams: JsonObject): Observable<ApiResponse<InfoCheckData>>

    /**
     * sn is nullable, so a null serial number drops the parameter from the URL instead of sending
     * it empty.
     */
    @GET("prod-api/business/sh/incoming/query/wishCheck")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryWishCheck(@Query("sn") sn: String?): Observable<ApiResponse<SignatureTipsData>>

    @GET("prod-api/business/sh/incoming/info/query/step2")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryInfoStep2(): Observable<ApiResponse<AccountEchoOneData>>


    /**
     * Declares no headers and no parameters; the terminal list comes back as BindMachineListData.
     */
    @GET("prod-api/business/sh/incoming/query/terminal/list")
    fun terminalList(): Observable<ApiResponse<BindMachineListData>>


    /**
     * Posts the caller's JsonObject and decodes ALiFaceData. queryFaceResult below takes a
     * verifyToken as a path segment.
     */
    @POST("prod-api/business/sh/incoming/face/queryToken")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun faceQueryToken(@Body requestParams: JsonObject): Observable<ApiResponse<ALiFaceData>>


    /**
     * verifyToken is percent-encoded into a single segment, and the reply has no typed payload.
     */
    @GET("prod-api/business/sh/incoming/face/queryResult/{verifyToken}")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryFaceResult(@Path("verifyToken") verifyToken: String): Observable<ApiResponse<Any>>

    /**
     * sn is nullable and is omitted from the URL when null, as in queryWishCheck.
     */
    @GET("prod-api/business/sh/incoming/faceVerifyV2")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun faceVerifyV2(@Query("sn") sn: String?): Observable<ApiResponse<FaceVerifyData>>


    @Multipart
    @POST("prod-api/business/common/ocr/uploadDiscern")
    fun uploadDiscern(@Part parts: List<MultipartBody.Part>): Observable<ApiResponse<UpLoadResultData>>

    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("/prod-api/business/sh/incoming/ocrFaceCheck")
    fun ocrFaceCheck(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>


    /**
     * A multipart upload like uploadDiscern, but the reply decodes into SignatureData.
     */
    @Multipart
    @POST("prod-api/business/sh/incoming/generate/protocol")
    fun generateProtocol(@Part parts: List<MultipartBody.Part>): Observable<ApiResponse<SignatureData>>


    /**
     * Posts the JsonObject body and decodes MessageIssuedData.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/incoming/messageIssued")
    fun messageIssued(@Body requestParams: JsonObject): Observable<ApiResponse<MessageIssuedData>>

    /**
     * Identical to messageIssued in path, headers, body and reply type, so the two names make no
     * difference on the wire. A server change to the path must be mirrored in both.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/incoming/messageIssued")
    fun messageIssuedAgain(@Body requestParams: JsonObject): Observable<ApiResponse<MessageIssuedData>>


    /**
     * Replies with an untyped payload, so success is judged from the envelope alone.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/mine/card/update")
    fun updateCard(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>

    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/mine/address")
    fun updateAddress(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>


    /**
     * personalInfoSuspend reads the same path into PersonalInfoData.
     */
    @GET("prod-api/business/sh/mine/personalInfo")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun personalInfo(): Observable<ApiResponse<PersonalInfoData>>


    @POST("/prod-api/report/sh/account/businessTypes")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun businessTypes(): Observable<ApiResponse<BusinessTypeData>>


    /**
     * cardOwnership is nullable and omitted when null, so a null asks without that filter.
     * cardListSuspend declares the same path and parameter.
     */
    @GET("prod-api/report/sh/index/card/list")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun cardList(@Query("cardOwnership") cardOwnership: Int?): Observable<ApiResponse<CheckCardData>>


    @GET("prod-api/business/sh/mine/card/query")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun cardQuery(): Observable<ApiResponse<RecordedCardData>>


    /**
     * A bodiless POST under the onboarding prefix; queryHomeCheckCard is the home-prefix
     * counterpart with the same CheckCardUserInfo reply.
     */
    @POST("prod-api/business/sh/incoming/query/checkCard")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryCheckCard(): Observable<ApiResponse<CheckCardUserInfo>>

    /**
     * Reads from the bSweepC path that bSweepCAdd posts to, and declares no headers.
     */
    @GET("prod-api/business/sh/home/qr/bSweepC/info")
    fun receiptInfo(): Observable<ApiResponse<ReceiptData>>


    @POST("prod-api/business/sh/mine/setting/modifyLoginPwd")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun modifyLoginPwd(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>

    /**
     * Like modifyLoginPwd but on an absolute path, so the base URL's own path is dropped for this
     * call.
     */
    @POST("/prod-api/business/sh/mine/setting/modifyWithdrawPwd")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun modifyWithdrawPwd(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>

    /**
     * A GET with no arguments; the reply type SendSmsCodeData is shared with the sign-in SMS
     * methods further down.
     */
    @GET("/prod-api/business/sh/mine/setting/forgetPwdSendSms")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun forgetPwdSendSms(): Observable<ApiResponse<SendSmsCodeData>>


    /**
     * Posts the JsonObject body to an absolute path, and the reply has no typed payload.
     */
    @POST("/prod-api/business/sh/mine/setting/forgetPwdWithdraw")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun forgetPwdWithdraw(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>

    /**
     * A GET with no body whose reply has no typed payload.
     */
    @GET("prod-api/business/sh/mine/logout")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun logout(): Observable<ApiResponse<Any>>

    @GET("prod-api/business/sh/mine/terminal")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun terminal(): Observable<ApiResponse<MyMachineData>>

    /**
     * The Kotlin parameter is named code but is sent as terminalType, and a null leaves it out of
     * the URL.
     */
    @GET("prod-api/business/sh/incoming/info/type/query")
    fun infoTypeQuery(@Query("terminalType") code: Int?): Observable<ApiResponse<MerchantTypeVoData>>


    /**
     * The argument is sent as the sn query key and, being non-null, is always present.
     */
    @GET("prod-api/business/sh/incoming/info/bind/terminal")
    fun bindTerminal(@Query("sn") code: String): Observable<ApiResponse<BindMachineData>>


    /**
     * One of the two methods whose headers carry charset=utf-8.
     */
    @GET("prod-api/business/sh/mine/protocol")
    @Headers("Content-Type:application/json;charset=utf-8", "Accept:application/json;charset=utf-8")
    fun protocol(): Observable<ApiResponse<ProtocolData>>


    /**
     * Same reply type as queryCheckCard but under the home prefix, and sent as a bodiless POST.
     */
    @POST("prod-api/business/sh/home/query/checkCard")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryHomeCheckCard(): Observable<ApiResponse<CheckCardUserInfo>>


    /**
     * The home-prefix card check replies with an untyped payload, while checkCard under the
     * onboarding prefix replies with AuthStatusData.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/home/checkCard")
    fun homeCheckCard(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>


    @GET("prod-api/business/sh/incoming/commitment/address")
    fun commitmentAddress(): Observable<ApiResponse<CommitmentAddress>>


    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/incoming/checkCard")
    fun checkCard(@Body requestParams: JsonObject): Observable<ApiResponse<AuthStatusData>>


    /**
     * A multipart upload; the reply SignatureTipsAddData pairs with SignatureTipsData from
     * queryWishCheck.
     */
    @Multipart
    @POST("prod-api/business/sh/incoming/add/wishCheck")
    fun addWishCheck(@Part parts: List<MultipartBody.Part>): Observable<ApiResponse<SignatureTipsAddData>>


    /**
     * Returns AccountEchoTwoData, unlike the AccountEchoOneData of the other info queries.
     */
    @GET("prod-api/business/sh/incoming/info/standard/query")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun queryStandardInfo(): Observable<ApiResponse<AccountEchoTwoData>>


    /**
     * Both parameters are non-null, so bankCardNum and pageId are always present in the query
     * string.
     */
    @GET("prod-api/business/sh/incoming/checkMessage")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun checkMessage(
        @Query("bankCardNum") bankCardNum: String,
        @Query("pageId") pageId: Int
    ): Observable<ApiResponse<CheckMessageData>>


    @GET("prod-api/business/sh/mine/rate")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun rate(): Observable<ApiResponse<MyRateData>>


    /**
     * A suspend call on an absolute path with no headers, so it throws instead of emitting an
     * error.
     */
    @GET("/prod-api/code")
    suspend fun code(): ApiResponse<ImageCodeData>


    @POST("prod-api/auth/ssoBind")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun ssoBind(@Body requestParams: JsonObject): Observable<ApiResponse<CommonBindMachData>>


    /**
     * lqfSwitchAccountSuspend posts to the same path with the same body and reply type.
     */
    @POST("prod-api/auth/lqfSwitchAccount")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun lqfSwitchAccount(@Body requestParams: JsonObject): Observable<ApiResponse<ResultUserData>>


    @POST("prod-api/auth/lqfSwitchAccount")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun lqfSwitchAccountSuspend(@Body requestParams: JsonObject): ApiResponse<ResultUserData>


    /**
     * A different path from lyfSsoSendSmsSuspend, though both return SendSmsCodeData.
     */
    @POST("prod-api/auth/lyfSsoNewSendSms")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun lyfSsoNewSendSmsSuspend(@Body requestParams: JsonObject): ApiResponse<SendSmsCodeData>


    @POST("prod-api/auth/lyfSsoForget")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun lyfSsoForgetSuspend(@Body requestParams: JsonObject): ApiResponse<Any>


    /**
     * ResultUserData is also the reply of the register, account-switch and bindPhone calls, so one
     * model carries every sign-in result.
     */
    @POST("prod-api/auth/ssoLogin")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun ssoLoginSuspend(@Body requestParams: JsonObject): ApiResponse<ResultUserData>

    @POST("prod-api/auth/lyfSsoRegister")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun lyfSsoRegisterSuspend(@Body requestParams: JsonObject): ApiResponse<ResultUserData>

    /**
     * Both Int arguments are always sent. latestVersionSuspend declares the same path and
     * parameters.
     */
    @GET("prod-api/business/product/version/getLatestVersion")
    fun latestVersion(@Query("appId") appId: Int, @Query("systemType") systemType: Int): Observable<ApiResponse<UpdateAppData>>

    @GET("prod-api/business/product/version/getLatestVersion")
    suspend fun latestVersionSuspend(@Query("appId") appId: Int, @Query("systemType") systemType: Int): ApiResponse<UpdateAppData>

    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/auth/lyfSsoSendSms")
    suspend fun lyfSsoSendSmsSuspend(@Body requestParams: JsonObject): ApiResponse<SendSmsCodeData>

    /**
     * The SMS check decodes into the same SendSmsCodeData type as the send calls.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/auth/lyfSsoCheckSms")
    suspend fun lyfSsoCheckSmsSuspend(@Body requestParams: JsonObject): ApiResponse<SendSmsCodeData>


    @GET("prod-api/business/sh/home/qr/weChat/authList")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun weChatAuthList(): Observable<ApiResponse<QuavaViaData>>


    /**
     * Posts to the bSweepC path that receiptInfo reads from, and the reply has no typed payload.
     */
    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/home/qr/bSweepC/add")
    fun bSweepCAdd(@Body requestParams: JsonObject): Observable<ApiResponse<Any>>


    @Headers("Content-Type:application/json", "Accept:application/json")
    @POST("prod-api/business/sh/home/qr/weChat/auth")
    fun weChatAuth(@Body requestParams: JsonObject): Observable<ApiResponse<WeChatAuthData>>


    /**
     * A GET on the QR prefix, while tradeTypes is a bodiless POST on the trade-detail prefix; both
     * decode TradeTypesData.
     */
    @GET("prod-api/report/sh/index/qr/tradeTypes")
    fun qrTradeTypes(): Observable<ApiResponse<TradeTypesData>>

    /**
     * Paging in the query string, filters in the JSON body, and the reply decodes as
     * ReceiptListData.
     */
    @POST("prod-api/report/sh/index/qr/query/scanList")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun scanList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): Observable<ApiResponse<ReceiptListData>>


    /**
     * listYQFSuspend declares the same path, parameters and reply type.
     */
    @POST("prod-api/report/sh/trade/detail/listYQF")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun listYQF(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): Observable<ApiResponse<TradeData>>

    @POST("prod-api/report/sh/trade/detail/listYQF")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun listYQFSuspend(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): ApiResponse<TradeData>


    /**
     * The single-order lookup decodes into TradeData, the same type as the paged list.
     */
    @GET("prod-api/report/sh/trade/detail/detailYQF")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun detailYQF(@Query("dyOrderNo") dyOrderNo: String): Observable<ApiResponse<TradeData>>

    @GET("prod-api/report/sh/trade/detail/count")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun tradeCount(): Observable<ApiResponse<HomeSummaryTradeData>>

    @POST("prod-api/report/sh/trade/detail/tradeTypes")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun tradeTypes(): Observable<ApiResponse<TradeTypesData>>

    @POST("prod-api/report/sh/trade/detail/tradeTypes")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun tradeTypesSuspend(): ApiResponse<TradeTypesData>

    @GET("prod-api/report/sh/trade/detail/tradeDate")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun tradeDateSuspend(): ApiResponse<TradeDateData>


    /**
     * Another bodiless POST, so Retrofit supplies an empty request body.
     */
    @POST("prod-api/business/sh/mine/totalTradeMoney")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun totalTradeMoney(): Observable<ApiResponse<TradeTotalMoney>>

    @POST("/prod-api/report/sh/account/bills")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun billsSuspend(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): ApiResponse<BillListData>

    @POST("/prod-api/business/sh/mine/details")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun detailsSuspend(
        @Body requestParams: JsonObject
    ): ApiResponse<BillDetailData>


    @GET("prod-api/business/sh/trade/info/purchaseQuery")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun purchaseQuery(@Query("orderNo") orderNo: String): Observable<ApiResponse<TradeDZQGDData>>


    /**
     * The literal already carries one query parameter, and Retrofit appends location, keywords and
     * key after it. The path has no prod-api prefix, so which host answers depends on this
     * instance's base URL. The body comes back as a raw String outside the ApiResponse envelope,
     * so the caller must parse it.
     */
    @GET("assistant/inputtips?output=JSON")
    fun inputTips(
        @Query("location") location: String,
        @Query("keywords") keywords: String,
        @Query("key") key: String
    ): Observable<String>

    @GET("geocode/regeo?output=JSON&radius=1000&extensions=all")
    fun regeo(
        @Query("location") location: String,
        @Query("key") key: String
    ): Observable<String>

    @POST("prod-api/auth/bindPhone")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun bindPhoneSuspend(@Body requestParams: JsonObject): ApiResponse<ResultUserData>

    @GET("prod-api/business/sh/mine/personalInfo")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun personalInfoSuspend(): ApiResponse<PersonalInfoData>

    @GET("/prod-api/business/sh/mine/account")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun accountSuspend(): ApiResponse<Account>

    @GET("prod-api/business/sh/mine/wallet/queryWallet")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun queryWalletSuspend(): ApiResponse<WalletData>

    /**
     * The Int is written into the path as decimal text, so 1 gives .../setSwitch/1; the value is
     * sent with a GET.
     */
    @GET("prod-api/business/sh/mine/wallet/setSwitch/{withdrawStatus}")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun setWalletSwitchSuspend(@Path("withdrawStatus") withdrawStatus: Int): ApiResponse<Any>

    @GET("prod-api/business/sh/mine/wallet/querySwitch")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun querySwitchSuspend(): ApiResponse<WalletSettingData>


    /**
     * Decodes into WithdrawNewListData, a different type from the WithDrawListData returned by
     * billsWithdraw.
     */
    @POST("prod-api/business/sh/mine/wallet/fund/detail")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun fundDetailSuspend(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Body requestParams: JsonObject
    ): ApiResponse<WithdrawNewListData>

    /**
     * Absolute path and Observable only; there is no suspend twin for this page.
     */
    @GET("/prod-api/business/sh/mine/withdrawPage")
    @Headers("Content-Type:application/json", "Accept:application/json")
    fun withdrawPage(): Observable<ApiResponse<WithDrawData>>

    /**
     * A suspend GET with no per-method headers.
     */
    @GET("prod-api/business/sh/incoming/query/type")
    suspend fun queryTypeSuspend(): ApiResponse<AuthTypeData>

    @GET("prod-api/report/sh/index/card/list")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun cardListSuspend(@Query("cardOwnership") cardOwnership: Int?): ApiResponse<CheckCardData>

    /**
     * Shares its path and HomeSwitchData reply with homeSwitchList.
     */
    @GET("prod-api/business/sh/home/switchList")
    @Headers("Content-Type:application/json", "Accept:application/json")
    suspend fun homeSwitchListSuspend(): ApiResponse<HomeSwitchData>

}
