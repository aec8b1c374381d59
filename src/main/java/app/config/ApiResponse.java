package app.config;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every merchant API reply: {"code":200,"msg":"..","data":..}. Only code 200 means
 * success. Kotlin callers read code, msg, data, payload (= data) and messageText (= msg) as
 * properties; Java-style callers use the getters.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    @SerializedName("data")
    private T data;

    public ApiResponse() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** The decoded data, as the view models read it. */
    public T getPayload() {
        return data;
    }

    /** The server's message text, shown to the user on failure. */
    public String getMessageText() {
        return msg;
    }
}
