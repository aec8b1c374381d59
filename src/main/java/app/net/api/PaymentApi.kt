package app.net.api

import app.config.AppConstants
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PaymentApi {

    companion object {
        /**
         * Form fields are added first, then one file part per path, all under fileName. A null
         * body adds only file parts.
         */
        fun buildParts(body: Map<String, String>?, paths: List<String>, fileName: String = "file"): List<MultipartBody.Part> {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            body?.forEach { (k, v) -> builder.addFormDataPart(k, v) }
            paths.forEach { path ->
                val file = File(path)
                // Every file is sent as multipart/form-data whatever its actual type.
                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                builder.addFormDataPart(fileName, file.name, requestBody)
            }
            return builder.build().parts
        }
    }

    object Builder {
        fun getMainHttp(): MerchantApi = ApiManager.instance.createService(MerchantApi::class.java, AppConstants.ApiHost.baseUrl)
    }
}
