/*
 * Serializable result holder: a float code, a message, a request id, an abnormal-upload flag and a
 * nested FasResult with an error code and message, a log id, a score, a score list and a
 * timestamp. Every field is public and also has a plain getter and setter, so callers may use
 * either. toString prints all fields and calls FasResult's own toString for the data field.
 */
package cn.ixdevo.liveness.data;

import java.io.Serializable;
import java.util.List;

public class HttpResultBean implements Serializable {

    /**
     * Held as a float, so an integer code from the source shows as, for example, 200.0 in toString
     * and in comparisons.
     */
    public float code;
    public FasResult data;
    public String message;
    public String requestId;
    /**
     * Stays false unless setAbnormalUpload or a direct write changes it.
     */
    public boolean abnormalUpload = false;

    public boolean getAbnormalUpload() {
        return abnormalUpload;
    }

    public float getCode() {
        return code;
    }

    public FasResult getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAbnormalUpload(final boolean abnormalUpload) {
        this.abnormalUpload = abnormalUpload;
    }

    public void setCode(final float code) {
        this.code = code;
    }

    public void setData(final FasResult data) {
        this.data = data;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "HttpResultBean{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", requestId='" + requestId + '\'' +
                ", abnormalUpload=" + abnormalUpload +
                '}';
    }

    /**
     * Static nested class, so it holds no reference to an outer HttpResultBean and can be built
     * and serialized on its own.
     */
    public static class FasResult implements Serializable {

        public int error_code;
        public String error_msg;
        public String logid;
        public float score;
        /**
         * May be null if never set; toString then prints "null" rather than throwing.
         */
        public List<Float> scorelist;
        public long timestampe;

        public int getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }

        public String getLogid() {
            return logid;
        }

        public float getScore() {
            return score;
        }

        public List<Float> getScorelist() {
            return scorelist;
        }

        public long getTimestampe() {
            return timestampe;
        }

        public void setError_code(final int error_code) {
            this.error_code = error_code;
        }

        public void setError_msg(final String error_msg) {
            this.error_msg = error_msg;
        }

        public void setLogid(final String logid) {
            this.logid = logid;
        }

        public void setScore(final float score) {
            this.score = score;
        }

        public void setScorelist(final List<Float> scorelist) {
            this.scorelist = scorelist;
        }

        public void setTimestampe(final long timestampe) {
            this.timestampe = timestampe;
        }

        @Override
        public String toString() {
            // Prints score before logid, which differs from the field order.
            return "FasResult{" +
                    "error_code=" + error_code +
                    ", error_msg='" + error_msg + '\'' +
                    ", score=" + score +
                    ", logid='" + logid + '\'' +
                    ", timestampe=" + timestampe +
                    ", scorelist=" + scorelist +
                    '}';
        }
    }
}
