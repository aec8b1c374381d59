/*
 * Records each request as text and inspects successful responses for application error codes. The
 * request line, body headers, headers with Authorization masked, and any printable body go into
 * one buffer before the call proceeds. Only HTTP 200 responses are examined further. In
 * non-release builds the request text is logged with up to 1 MiB of response body. The full body
 * is then buffered without being consumed and parsed as ErrorBody. Every registered
 * ErrorCodeListener whose matches accepts the code gets onError.
 */
package app.network.interceptor

import app.common.DebugHttpOverlay
import com.google.gson.annotations.SerializedName
import app.binding.BuildConfig
import com.orhanobut.logger.Logger
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpHeaders
import okio.Buffer

internal class LoggingInterceptor : Interceptor {

    private val charset = Charset.forName("UTF-8")
    /**
     * Checked in insertion order; every matching listener fires, not just the first.
     */
    private var errorCodeListeners = ArrayList<ErrorCodeListener>()

    fun getErrorCodeListeners(): ArrayList<ErrorCodeListener> {
        return errorCodeListeners
    }

    fun setErrorCodeListeners(errorCodeListeners: ArrayList<ErrorCodeListener>) {
        // Replaces the list object, so listeners added earlier through addErrorCodeListener are
        // dropped.
        this.errorCodeListeners = errorCodeListeners
    }


    fun getCharset(): Charset {
        return charset
    }

    /**
     * Returns this so the call can be chained inside the OkHttp builder, as ApiManager does.
     */
    fun addErrorCodeListener(errorCode: ErrorCodeListener): LoggingInterceptor {
        errorCodeListeners.add(errorCode)
        return this
    }

    /**
     * True for any Content-Encoding other than identity, for example gzip, whose bytes would not
     * read as text.
     */
    private fun isEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    /**
     * A null body gives ""; an IOException while writing is printed and also gives "".
     */
    private fun readBody(body: RequestBody?): String {
        var str = ""
        if (body == null) return str
        try {
            val buffer = Buffer()
            body.writeTo(buffer)
            str = buffer.readUtf8()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return str
    }

    private fun appendHeaders(headers: Headers, stringBuffer: StringBuffer) {
        val siz = headers.size()
        for (i in 0 until siz) {
            // 不记录令牌内容
            val value = if (headers.name(i).equals("Authorization", ignoreCase = true)) "***" else headers.value(i)
            stringBuffer.append(headers.name(i) + ": " + value)
            stringBuffer.append("\n")
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body()
        val hasRequestBody = requestBody != null
        val connection = chain.connection()
        val stringBuffer = StringBuffer()
        // connection() is null for interceptors added with addInterceptor, as in ApiManager, so
        // the protocol suffix is then left off.
        stringBuffer.append("--> " + request.method() + ' ' + request.url() + if (connection != null) " " + connection.protocol() else "")
        stringBuffer.append("\n")
        if (hasRequestBody) {
            if (requestBody!!.contentType() != null) {
                stringBuffer.append("Content-Type: " + requestBody.contentType())
                stringBuffer.append("\n")
            }
            // A length of -1 means unknown and is not recorded.
            if (requestBody.contentLength() != -1L) {
                stringBuffer.append("Content-Length: " + requestBody.contentLength())
                stringBuffer.append("\n")
            }
        }
        val headers = request.headers()

        val len = headers.size()
        appendHeaders(headers, stringBuffer)
        if (!hasRequestBody) {
            stringBuffer.append("--> END " + request.method())
            stringBuffer.append("\n")
        } else if (isEncoded(request.headers())) {
            stringBuffer.append("--> END " + request.method() + " (encoded body omitted)")
            stringBuffer.append("\n")
        } else {
            val buffer = Buffer()
            // Copies the body into a separate buffer so the request sent below is not changed.
            requestBody!!.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            val contentType = requestBody.contentType()
            if (contentType != null) {
                // Uses the charset named in the Content-Type, falling back to UTF-8 when none is
                // given.
                charset = contentType.charset(Charset.forName("UTF-8"))
            }
            if (isPrintable(buffer)) {
                stringBuffer.append("请求参数："+buffer.readString(charset))
                stringBuffer.append("\n")

                stringBuffer.append("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)")
                stringBuffer.append("\n")
            } else {
                stringBuffer.append("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)")
                stringBuffer.append("\n")
            }

        }
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            val e1 = String.format("error code interceptor has error when proceed %s", e.message)
            stringBuffer.append(e1).append("\n")
            // Rethrows the original exception so the caller sees the failure unchanged.
            throw e
        }

        val code = response.code()
        // Any other status, such as 401 or 500, is returned without body logging or listener
        // checks.
        if (code == 200) {

            stringBuffer.append(response.toString()).append("\n")

            val responseBody = response.body()

            // The assembled request text is emitted only here, together with the response body.
            if (BuildConfig.BUILD_TYPE!="release") {
                logResponseBody(response,stringBuffer.toString())
            }
            if (responseBody == null) {
                return response
            }
            val contentLength = responseBody.contentLength()

            if (!HttpHeaders.hasBody(response)) {
                return response
            } else if (isEncoded(response.headers())) {
                return response
            } else {
                val source = responseBody.source()
                // Pulls the whole body into the source's buffer without consuming it, so
                // Retrofit's converter can still read all of it.
                source.request(java.lang.Long.MAX_VALUE)
                val buffer = source.buffer()
                var charset = charset
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }

                if (!isPlaintext(buffer)) {
                    return response
                } else {
                    // An unknown length of -1 is still parsed; only a declared zero length is
                    // skipped.
                    if (contentLength != 0L) {
                        // Reads from a clone so the shared buffer keeps every byte for the
                        // downstream reader.
                        val bufferString = buffer.clone().readString(charset)
                        try {
                            // A parse failure, or an exception thrown by a listener, is caught and
                            // printed below, so the response is still returned.
                            val errorBody = GsonHolder.getGson().fromJson<ErrorBody>(bufferString, ErrorBody::class.java)
                            for (errorCode in errorCodeListeners) {
                                if (errorCode.matches(errorBody.getCode())) {
                                    errorCode.onError()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
        return response
    }



    /**
     * Only code decides which listeners fire; message accepts either a "message" or a "msg" key.
     */
    inner class ErrorBody {
        @SerializedName("code")
        private var code: Int = 0
        @SerializedName(value = "message", alternate = ["msg"])
        private var message: String? = null

        fun getCode(): Int {
            return code
        }

        fun getMessage(): String? {
            return message
        }

    }

    /**
     * Samples at most the first 64 bytes and up to 16 code points. A single control character that
     * is not whitespace, such as a NUL byte, marks the body as binary; a body starting with "{"
     * passes.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size() < 64) buffer.size() else 64
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {
            e.printStackTrace()
            return false
        }

    }


    /**
     * Same sampling test as isPlaintext, used for the request body, without printing the
     * exception.
     */
    private fun isPrintable(buffer: Buffer): Boolean {
        try {
            var i: Int
            val prefix = Buffer()
            val byteCount = if (buffer.size() < 64) buffer.size() else 64
            buffer.copyTo(prefix, 0, byteCount)
            i = 0
            while (i < 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {

            return false
        }

    }

    private fun logResponseBody(response: Response, requestLog: String) {
        var logStr = ""
        // peekBody copies up to 1,048,576 bytes without consuming the real body, so a longer body
        // appears truncated in the log.
        val responseBody = response.peekBody(1024 * 1024).string()
        // The pattern matches newline characters, so the body is logged on one line.
        logStr =  responseBody.replace("\\n".toRegex(), "")
        Logger.d(
            String.format(
                "%s \n responseBody : %s",
                requestLog, logStr
            )
        )
        // Mirrors the same text to the on-screen debug overlay while it is showing.
        if (DebugHttpOverlay.getInstance().isShowing){
            DebugHttpOverlay.getInstance().addMessage(
                String.format(
                    "%s \n responseBody : %s",
                    requestLog, logStr
                ))
        }

    }


}
