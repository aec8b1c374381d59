package app.config

/**
 * App-wide constants. The API host default is a placeholder: the app reaches its real server
 * through the BASE_URL_KEY preference, which BaseUrlInterceptor applies to every request.
 */
object AppConstants {

    object ApiHost {
        /** Default API host; must end with "/" because paths are appended to it. */
        @JvmField
        val baseUrl: String = "https://service.example/"

        fun getBaseUrl(): String = baseUrl
    }
}
