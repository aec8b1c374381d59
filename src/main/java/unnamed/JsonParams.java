/*
 * A sorted string-keyed map that GsonUtils serializes into an application/json request body; its
 * Builder collects entries while dropping nulls.
 */
package unnamed;

import com.blankj.utilcode.util.GsonUtils;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParams extends TreeMap<String, Object> {
    public JsonParams() {
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(this));
    }

    public static class Builder {
        public JsonParams params = new JsonParams();

        public Builder() {
        }

        public JsonParams.Builder addParam(String key, Object value) {
            // Skipping null keys also matters because a TreeMap with natural ordering rejects a
            // null key.
            if (key != null && value != null) {
                this.params.put(key, value);
            }

            return this;
        }

        public JsonParams build() {
            return this.params;
        }
    }
}
