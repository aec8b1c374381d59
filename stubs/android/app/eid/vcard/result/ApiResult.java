// Stand-in for the VCard eID SDK's ApiResult (app.eid.vcard, not served by any registry).
package app.eid.vcard.result;

/** Result of a VCard API call: success flag, ErrorCodes code, and data (hex reply) or message. */
public class ApiResult {
    private final boolean success;
    private final String code;
    private final String data;

    public ApiResult(boolean success, String code, String data) {
        this.success = success;
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResult{success=" + success + ", code='" + code + "', data='" + data + "'}";
    }
}
