/*
 * Defines four-digit string result codes and their messages, and maps a code back to its message
 * text.
 */
package h.i.a.model;

public class ErrorCodes {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_CHANNEL_NOT_OPEN = "0001";
    public static final String CODE_SEND_FAILED = "0002";
    public static final String CODE_FORMAT_ERROR = "0003";
    public static final String CODE_RESERVED_4 = "0004";
    public static final String CODE_CHANNEL_SELECT_ERROR = "0005";
    public static final String CODE_OTHER_ERROR = "0006";
    public static final String MSG_CHANNEL_NOT_OPEN = "通道未打开";
    public static final String MSG_SEND_FAILED = "发送数据失败";
    public static final String MSG_FORMAT_ERROR = "发送数据格式错误";
    public static final String MSG_RECEIVE_FAILED = "接收数据失败";
    public static final String MSG_CHANNEL_SELECT_ERROR = "通信通道选择错误";
    public static final String MSG_OTHER_ERROR = "其他错误";
    public ErrorCodes(){
        
    }
    
    /**
     * Codes without a case, such as CODE_RESERVED_4 or an unknown string, fall back to
     * MSG_RECEIVE_FAILED, which has no code constant of its own. A null code throws
     * NullPointerException, as any switch on a String does.
     */
    public static String getErrorMessage(String code) {
        switch (code) {
            case CODE_CHANNEL_NOT_OPEN:
                return MSG_CHANNEL_NOT_OPEN;
            case CODE_SEND_FAILED:
                return MSG_SEND_FAILED;
            case CODE_FORMAT_ERROR:
                return MSG_FORMAT_ERROR;
            case CODE_CHANNEL_SELECT_ERROR:
                return MSG_CHANNEL_SELECT_ERROR;
            case CODE_OTHER_ERROR:
                return MSG_OTHER_ERROR;
            default:
                return MSG_RECEIVE_FAILED;
        }
        
    }
}
