// Stand-in for the VCard eID SDK's ApduResponse (app.eid.vcard, not served by any registry).
package app.eid.vcard.result;

/** Card reply: status 0 is success (SW 9000); data is the hex payload, message the failure text. */
public class ApduResponse {
    private final int statusCode;
    private final String data;
    private final String message;

    public ApduResponse(int statusCode, String data, String message) {
        this.statusCode = statusCode;
        this.data = data;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
