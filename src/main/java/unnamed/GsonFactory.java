/*
 * Builds the Gson used by Retrofit's converter, with a deserializer for primitive int fields that
 * yields 0 instead of failing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class GsonFactory {
    public static Gson createGson() {
        // Registered for Integer.TYPE only, so boxed Integer fields still use Gson's default
        // handling.
        return (new GsonBuilder()).registerTypeAdapter(Integer.TYPE, new GsonFactory.IntegerDeserializer()).create();
    }

    // Reads empty or malformed int values as 0
    public static class IntegerDeserializer implements JsonDeserializer<Integer> {
        public IntegerDeserializer() {
        }

        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null) {
                return Integer.valueOf(0);
            } else if (json.getAsString().equals("")) {
                return Integer.valueOf(0);
            } else {
                // For example "12" gives 12, while "abc" makes getAsInt throw
                // NumberFormatException and gives 0.
                try {
                    return Integer.valueOf(json.getAsInt());
                } catch (NumberFormatException e) {
                    return Integer.valueOf(0);
                }
            }
        }
    }
}
