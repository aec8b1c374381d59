// Stand-in for Tencent will-mode SDK's WbWillUiTips (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.config;

/** User-facing texts of the will (spoken confirmation) step. */
public class WbWillUiTips {
    public String kyc_will_audio_open = "请允许使用麦克风";
    public String kyc_will_audio_tip = "需要录音权限完成意愿确认";
    public String kyc_will_audio_setup = "请在设置中开启录音权限";
    public String kyc_will_play_text_in_frame = "请保持人脸在框内";
    public String kyc_will_listen_and_confirm = "请仔细收听问题";
    public String kyc_will_playing = "正在播报";
    public String kyc_will_answer_question = "请回答问题";
    public String kyc_will_detecting = "正在识别";
    public String kyc_will_detect_finished = "识别完成";
}
