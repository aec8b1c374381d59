/*
 * Gives presenters the main-host MerchantApi and builds multipart form parts for uploads. Builder
 * fetches the service from ApiManager's shared instance on every call. The companion's Provider,
 * instance and helper properties all resolve to that same Builder object.
 */
package app.net.api

import app.config.AppConstants
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PaymentApi {

    companion object {
        /**
         * Form fields come first, then one part per path, each under the same field name with the
         * file's own name. A null body adds no fields, and an empty path list adds no files.
         */
        fun buildParts(body: Map<String, String>?, paths: List<String>, fileName: String = "file"): List<MultipartBody.Part> {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            body?.forEach { (k, v) -> builder.addFormDataPart(k, v) }
            paths.forEach { path ->
                val file = File(path)
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                builder.addFormDataPart(fileName, file.name, requestBody)
            }
            return builder.build().parts()
        }

        /** Other names the presenters use for the main-API provider (Builder). */
        val Provider get() = Builder
        val instance get() = Builder
        val helper get() = Builder
    }

    object Builder {
        fun getMainHttp(): MerchantApi = ApiManager.instance.createService(MerchantApi::class.java, AppConstants.ApiHost.baseUrl)
        val api: MerchantApi get() = getMainHttp()
        fun buildParts(body: Map<String, String>?, paths: List<String>, fileName: String = "file") = PaymentApi.buildParts(body, paths, fileName)
    }
}
