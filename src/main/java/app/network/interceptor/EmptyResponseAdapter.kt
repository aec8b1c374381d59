/*
 * Gson adapter that turns a JSON null into an EmptyResponse and skips any other value, returning
 * null.
 */
package app.network.interceptor

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class EmptyResponseAdapter : TypeAdapter<EmptyResponse>() {

    override fun write(out: JsonWriter, value: EmptyResponse?) {
    }

    @Suppress("RETURN_TYPE_MISMATCH_ON_INHERITANCE")
    override fun read(jsonReader: JsonReader): EmptyResponse? {
        try {
            // nextNull throws unless the next token is null; the catch then skips that value so
            // the reader moves past it.
            jsonReader.nextNull()
            return EmptyResponse()
        } catch (e: Exception) {
            e.printStackTrace()
            jsonReader.skipValue()
        }

        return null
    }
}
