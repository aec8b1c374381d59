package app.net

import com.google.gson.JsonObject

/**
 * JSON request body built by the screens and passed straight to the Retrofit @Body parameters,
 * which take a Gson JsonObject.
 */
typealias RequestParams = JsonObject

/**
 * Adds one field: numbers and booleans stay JSON numbers and booleans, anything else is sent as its
 * text, and null as JSON null.
 */
fun JsonObject.put(key: String, value: Any?) {
    when (value) {
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        else -> addProperty(key, value?.toString())
    }
}
