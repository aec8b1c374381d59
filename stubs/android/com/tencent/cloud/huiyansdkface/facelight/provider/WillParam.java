// Stand-in for Tencent face SDK's WillParam (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

/**
 * Settings of one will step: question, thresholds (numbers as strings, as the server sends them)
 * and camera / preview geometry.
 */
public class WillParam {
    public String question;
    public String answer;
    public String audio;
    public boolean passVolCheck;
    public boolean recordWillVideo;
    public boolean screenshot = true;
    public String playVolThreshold = "0";
    public String lowestPlayVolThre = "0";
    public String screenshotTime = "0";
    public String muteThreshold = "0";
    public String muteTimeout = "0";
    public String muteWaitTime = "0";
    public int camWidth;
    public int camHeight;
    public int camRotate;
    public int previewPicWidth;
    public int previewPicHeight;
    public float left;
    public float top;
    public float borderTop;
    public float scale = 1f;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAudio() {
        return audio;
    }

    public boolean isPassVolCheck() {
        return passVolCheck;
    }

    public boolean isRecordWillVideo() {
        return recordWillVideo;
    }

    public boolean isScreenshot() {
        return screenshot;
    }

    public String getPlayVolThreshold() {
        return playVolThreshold;
    }

    public String getLowestPlayVolThre() {
        return lowestPlayVolThre;
    }

    public String getScreenshotTime() {
        return screenshotTime;
    }

    public String getMuteThreshold() {
        return muteThreshold;
    }

    public String getMuteTimeout() {
        return muteTimeout;
    }

    public String getMuteWaitTime() {
        return muteWaitTime;
    }

    public int getCamWidth() {
        return camWidth;
    }

    public int getCamHeight() {
        return camHeight;
    }

    public int getCamRotate() {
        return camRotate;
    }

    public int getPreviewPicWidth() {
        return previewPicWidth;
    }

    public int getPreviewPicHeight() {
        return previewPicHeight;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getBorderTop() {
        return borderTop;
    }

    public float getScale() {
        return scale;
    }
}
