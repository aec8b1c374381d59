/*
 * Drives a spoken-consent step: a 3-2-1 countdown, then playback of a base64 audio question while
 * its text is highlighted and scrolled in step, then microphone recording until speech detection
 * ends, with the recognized text and an optional screenshot returned through finishCallback.
 * Control runs from onCreateView to startCountDown.onFinish, then startAudioPlayback,
 * PlayCallback.onPlayFinish, startDetectAnswer and finally onVadFinished. Meanwhile scrollHandler
 * ticks drive highlighting, line scrolling and, at a set character count, takeScreenshot. The
 * window capture is merged with a camera frame from onPreviewFrame in mergeBitmaps, which needs
 * both bitmaps and runs on whichever path supplies the second one. Errors go to
 * finishCallback.onNativeException, a volume drop during playback goes to onRestart, and onStop
 * cancels timers, restores the saved volume and stops playback and recording.
 */
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.common.CloudFaceCountDownTimer;
import com.tencent.cloud.huiyansdkface.facelight.common.WbTimer;
import com.tencent.cloud.huiyansdkface.facelight.provider.FaceView;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbWillFinishCallback;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbWillVideoEncodeFinishCallback;
import com.tencent.cloud.huiyansdkface.facelight.provider.WillParam;
import com.tencent.cloud.huiyansdkface.facelight.tools.Utils;
import com.tencent.cloud.huiyansdkface.facelight.tools.cam.RotateSetting;
import com.tencent.cloud.huiyansdkface.normal.thread.ThreadOperate;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.record.h264.Util;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.R;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.AudioPlayer;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.AudioPlayer.PlayCallback;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.AudioPlayerCompletionListener;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.AudioPlayerErrorListener;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.StartVideoTask;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.StopVideoTask;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VideoCompleteTask;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VideoAudioRecorder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VolumeController;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VolumeController.VolumeListener;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.audio.VolumeDetector;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.AudioRecognizer;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.RecordConfig;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.RecordStateListener;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VideoEncoder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.record.VolumeCallback;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.util.ImageEncoder;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.util.TaskRunner;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.config.WbWillUiTips;
import com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.ui.widget.WaveView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 意愿确认界面
 */
public final class WillFragment extends Fragment implements VolumeListener, VolumeCallback {

    private final String TAG = "FaceWillFragment";

    // 添加到这个View去
    public LinearLayout containerLayout;
    // 语音问题文本
    public TextView                     expressText;
    //声音动画view
    public WaveView                     waveView;
    //声音可视化
    public ImageView                    playingAnim;
    //录音文本
    public TextView                     playingText;

    // 倒计时的view,播放音频的view
    public RelativeLayout countDownLayout, audioLayout;
    //倒计时文本
    public TextView       countDownText;

    /**
     * tickTimer fires the countdown digits and scrollTimer paces the subtitle highlighting; each
     * is nulled when cancelled, so the null checks before scheduling can create a fresh one.
     */
    public WbTimer      tickTimer,    scrollTimer;
    /**
     * startCountDown ends the intro countdown and starts playback; muteCountDown reports a
     * no-voice error unless onVolumeChanged cancels it first.
     */
    public CloudFaceCountDownTimer startCountDown, muteCountDown;


    // 播放音频对象
    public AudioPlayer audioPlayer  = new AudioPlayer();
    //录音对象
    public VideoAudioRecorder recorder        = new VideoAudioRecorder();
    /**
     * scrollTimes counts lines already scrolled, scrollY keeps the offset reached by the last
     * finished scroll animation, wordIndex is how many question characters are highlighted and
     * moveHeight is the latest scroll target.
     */
    public int                      scrollTimes     = 0, scrollY, wordIndex = 0, moveHeight;
    // 截图时已播报的字数
    public int                      screenshotCount;
    // 音频播放音量
    public float                    volumeLevel;
    // volumeLevel 已读取，退出时需恢复
    private boolean                 volumeSaved;
    // 是否正在播放语音
    public boolean                  playingAudio;
    /**
     * Duration of the question audio from MediaPlayer.getDuration, in milliseconds;
     * onAudioPrepared sets it before onStartPlay divides it by the question length.
     */
    public int                      audioDuration;
    //录制配置
    public RecordConfig             volumeDetector = new RecordConfig();

    // 外部传入参数
    public WillParam                willParam;
    /**
     * Used without a null check on every error path, so it must be assigned before the view is
     * created; only the success path in onVadFinished checks it.
     */
    public WbWillFinishCallback     finishCallback; //验证结束回调
    public WbWillVideoEncodeFinishCallback videoCallback; //视频生成结束回调
    public boolean                         recordVideo;   //是否录制视频
    public boolean                         screenshotEnabled;//是否开启截图

    // 是否已检测到声音
    public boolean voiceDetected;
    // 无声持续时间
    public long    muteTimeout;
    // 无声总时长
    public long    muteWaitTime;
    // 静音阈值
    public double  muteThreshold;
    // 播放音量阈值
    public float                    playVolThreshold;
    // 最低播放音量
    public float                    lowestVolThreshold;
    // 截图比例
    public float    screenshotRatio;
    // 文字提问
    public String                   question;
    // 文字答案
    public String                   answer;
    // 音频提问
    public String                   audioBase64;
    // 跳过音量检测
    public boolean                  skipVolumeCheck;

    // 摄像头数据宽、高
    public int                      camWidth, camHeight;
    // 预览区域宽、高
    public int                      previewWidth, previewHeight;
    // 预览image左上坐标
    public float                    viewLeft, viewTop;
    // 边框top
    public float                    borderTop;
    // 屏幕缩放倍数
    public float                    scale;
    // 预览图片
    public Bitmap previewBitmap, bgBitmap;
    /**
     * Set when the first merge with both bitmaps begins and not cleared in this class, so later
     * calls to mergeBitmaps return at once.
     */
    public boolean                  merging;
    /**
     * Result image sent with onFinish; filled by a successful PixelCopy or by mergeBitmaps, and
     * still null if neither has completed.
     */
    public String                   base64Image;

    // 播放音量接管
    public VolumeController         volumeController;
    // UI提示文本
    public WbWillUiTips             tips           = new WbWillUiTips();
    /**
     * Application context taken in onCreate, used for display density and for the
     * VolumeController.
     */
    public Context appContext;

    // 业务入口的页面，用来设置提示文字
    public FaceView faceView;

    {
        // Default for screenshots when no willParam is supplied; onCreate overwrites it from
        // willParam.isScreenshot().
        screenshotEnabled = true;
    }
    // 开屏动画，三次
    public int                             tickCount = 0;
    /**
     * Handles the countdown messages from tickHandler on the looper of the thread that built the
     * fragment, which is where the digit view is changed.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is a countdown message; arg1 holds the digit to show.
            if (msg.what == 1) {
                // The first tick (arg1 3) also reveals the countdown layout.
                if (msg.arg1 == 3) {
                    // A single-line question leaves more room, so the digit is enlarged to 36dip.
                    if (expressText.getLineCount() == 1) {
                        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                36);
                    }
                    countDownLayout.setVisibility(View.VISIBLE);
                    countDownText.setText("3");
                } else {
                    // Later ticks show arg1 as is; a tick after the third carries 0, because
                    // tickHandler leaves arg1 at its default then.
                    countDownText.setText(String.valueOf(msg.arg1));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns tickCount into a countdown digit and sends it to mainHandler, so the view is changed
     * in handleMessage rather than in the task itself.
     */
    public TimerTask tickHandler = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            // tickCount values 0, 1 and 2 map to the digits 3, 2 and 1.
            if (tickCount == 0) {
                message.arg1 = 3;
            } else if (tickCount == 1) {
                message.arg1 = 2;
            } else if (tickCount == 2) {
                message.arg1 = 1;
            }
            mainHandler.sendMessage(message);
            // Counts ticks for the whole fragment; it is not reset in this class.
            tickCount++;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an attached activity; the application context is kept for later resource and
        // volume access.
        appContext = getActivity().getApplicationContext();
        // willParam must be assigned before onCreate; without it every setting keeps its field
        // default.
        if (willParam == null) {
            WLogger.e(TAG, "willParam is null!");
        } else {
            question = willParam.getQuestion();
            answer = willParam.getAnswer();
            audioBase64 = willParam.getAudio();
            skipVolumeCheck = willParam.isPassVolCheck();
            recordVideo = willParam.isRecordWillVideo();
            screenshotEnabled = willParam.isScreenshot();
            WLogger.d(TAG, "isRecordWillVideo:" + recordVideo + ",isScreenShot:"
                    + screenshotEnabled + ",isPassVolumeCheck:"
                    + skipVolumeCheck);
            // The numeric settings are read only when both question text and audio are present;
            // otherwise thresholds, timeouts and sizes stay at 0.
            if (TextUtils.isEmpty(question)) {
                WLogger.e(TAG, "willText is null!");
            } else if (TextUtils.isEmpty(audioBase64)) {
                WLogger.e(TAG, "willAudio is null!");
            } else {
                // These values arrive as strings; a malformed or absent one makes the parse throw
                // out of onCreate.
                playVolThreshold = Float.parseFloat(willParam.getPlayVolThreshold());
                lowestVolThreshold = Float.parseFloat(willParam.getLowestPlayVolThre());
                screenshotRatio = Float.parseFloat(willParam.getScreenshotTime());
                muteThreshold = Double.parseDouble(willParam.getMuteThreshold());
                muteTimeout = Long.parseLong(willParam.getMuteTimeout());
                muteWaitTime = Long.parseLong(willParam.getMuteWaitTime());
                camWidth = willParam.getCamWidth();
                camHeight = willParam.getCamHeight();
                int camOri = willParam.getCamRotate();
                previewWidth = willParam.getPreviewPicWidth();
                previewHeight = willParam.getPreviewPicHeight();
                viewLeft = willParam.getLeft();
                viewTop = willParam.getTop();
                borderTop = willParam.getBorderTop();
                scale = willParam.getScale();
                // 非0，才设置宽高
                if (camWidth != 0) {
                    volumeDetector.width = camWidth;
                }
                if (camHeight != 0) {
                    volumeDetector.height = camHeight;
                }
                // The rotation is copied even when it is 0, unlike width and height.
                volumeDetector.rotate = camOri;
                WLogger.d(TAG, "playVolThreshold =" + playVolThreshold
                        + ",muteThreshold =" + muteThreshold + ",muteTimeout ="
                        + muteTimeout + ",lowestPlayVolume ="
                        + lowestVolThreshold + ",screenshotTime="
                        + screenshotRatio + ",muteWaitTime =" + muteWaitTime
                        + ",width=" + camWidth + ",height=" + camHeight
                        + ",camOri=" + camOri + ",left=" + viewLeft + ",top="
                        + viewTop + ",borderTop=" + borderTop + ",pwidth="
                        + previewWidth + ",pheight=" + previewHeight
                        + ",scale=" + scale);
            }
        }
        // Tip updates go to the parent fragment when it is a FaceView; later steps call faceView
        // without a null check, so this fragment is expected to sit inside one.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FaceView) {
            WLogger.d(TAG, "onCreate get faceView");
            faceView = (FaceView) parentFragment;
            faceView.onUpdateLongTipVisibility(View.GONE);
            faceView.onUpdateErrorTip("");
            faceView.onUpdateTip(tips.kyc_will_play_text_in_frame);
        }

        // The controller's listener is this fragment; its broadcast receiver is registered in
        // onResume and removed in onPause.
        volumeController = new VolumeController(appContext);
        volumeController.listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wbcf_fragment_face_intention, container, false);
        containerLayout = (LinearLayout) view.findViewById(R.id.wbcf_will_text_ani_container);

        expressText = (TextView) view.findViewById(R.id.wbcf_will_express_tv);
        // 设置表情文本的最高值
        int maxHeight = (int) (appContext.getResources().getDisplayMetrics().density * 120F + 0.5F);
        expressText.setMaxHeight(maxHeight);
        expressText.setText(question);

        countDownLayout = (RelativeLayout) view.findViewById(R.id.wbcf_will_count_down_rl);
        countDownText = (TextView) view.findViewById(R.id.wbcf_will_count_down_tv);
        audioLayout = (RelativeLayout) view.findViewById(R.id.wbcf_will_audio_rl);
        playingText = (TextView) view.findViewById(R.id.wbcf_will_playing_text);

        playingAnim = (ImageView) view.findViewById(R.id.wbcf_will_playing_ani);

        waveView = (WaveView) view.findViewById(R.id.wbcf_will_detect_wv);

        // 播放开屏动画
        WLogger.i(TAG, "showCountDownAnimation");
        // With a 500 ms delay and a 1000 ms period, the digits 3, 2 and 1 appear at about 500,
        // 1500 and 2500 ms.
        if (tickTimer == null) {
            tickTimer = new WbTimer();
            tickTimer.scheduleAtFixedRate(tickHandler
                    , 500
                    , 1000);
        }
        if (startCountDown == null) {
            // Guarded by null, so recreating the view while the countdown exists does not start a
            // second one; onStop nulls it.
            startCountDown = new CloudFaceCountDownTimer(3500, 3000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Stops further digit ticks before hiding the countdown and moving on to
                    // playback.
                    if (tickTimer != null) {
                        tickTimer.cancel();
                        tickTimer = null;
                    }
                    countDownLayout.setVisibility(View.GONE);
                    startAudioPlayback();
                }
            }.start();
        }
        return view;
    }

    /**
     * 开始播放音频和文本描述
     */
    void startAudioPlayback() {
        // Called from the intro countdown's onFinish: lays out the audio area, raises the volume,
        // plays the decoded question audio and, if recordVideo is set, starts video recording;
        // playback completion continues in startDetectAnswer via the PlayCallback.
        WLogger.i(TAG, "startPlayAudioAndShowAni");
        LinearLayout.LayoutParams expressParams =
                (LinearLayout.LayoutParams) expressText.getLayoutParams();
        // Drops the gap under the question text before the audio area opens.
        expressParams.bottomMargin = 0;
        expressText.setLayoutParams(expressParams);
        faceView.onUpdateTip(tips.kyc_will_listen_and_confirm);

        // The drop animation reads view sizes and layout params, so it runs only while the
        // fragment is attached.
        if (isAdded()) {
            WLogger.d(TAG, "createDropAni");
            int height = expressText.getHeight();
            WLogger.d(TAG, "height:" + height);
            ViewGroup.LayoutParams layoutParams = expressText.getLayoutParams();
            // Pins the question view to its measured height, so its size no longer follows its
            // content while the layout below changes.
            layoutParams.height = height;
            expressText.setLayoutParams(layoutParams);
            // 获取原始的底部间距
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            int marginBottom = params.bottomMargin;
            WLogger.d(TAG, "marginBottom=" + marginBottom);

            // The animator moves the container's bottom margin into the audio area's height: with
            // marginBottom 200, at value 50 the margin is 150 and the audio area 50, ending at 0
            // and 200.
            ValueAnimator dropAni = ValueAnimator.ofInt(0, marginBottom);
            dropAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // 修改底部间距
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
                    params.bottomMargin = marginBottom - value;
                    containerLayout.setLayoutParams(params);
                    // 修改音频区域高度
                    ViewGroup.LayoutParams layoutParams =
                            audioLayout.getLayoutParams();
                    layoutParams.height = value;
                    audioLayout.setLayoutParams(layoutParams);
                }
            });
            dropAni.start();
        }

        //显示播放状态
        playingText.setText(tips.kyc_will_playing);
        //播放动画
        playingAnim.setImageResource(R.drawable.wbcf_will_play_ani);
        // The drawable set from wbcf_will_play_ani must implement Animatable, or this cast throws.
        Animatable ani = (Animatable) playingAnim.getDrawable();
        ani.start();

        WLogger.i(TAG, "startPlayAudioInfo");
        // 获取当前音量
        volumeLevel = volumeController.getVolume();
        // Marks volumeLevel as valid, so onStop restores it only after it was read here.
        volumeSaved = true;
        WLogger.d(TAG, "curVolume =" + volumeLevel);
        // 开启最大音量
        volumeController.setMaxVolume();
        // 当前音量低于阈值时调高音量
        if (volumeLevel < playVolThreshold) {
            // Raises playback only up to playVolThreshold; a volume already at or above it is left
            // alone.
            volumeController.setVolume(playVolThreshold);
        } else {
            WLogger.i(TAG, "current volume is satisfied,no need change.");
        }

        // Called directly by the code below for prepare and start results, and also given to the
        // MediaPlayer error and completion listeners.
        PlayCallback playCallback =
                new PlayCallback() {
                    @Override
                    public void onStartPlay() {
                        WLogger.i(TAG, "onStartPlay");
                        // While this is true, onVolumeCheck may restart the flow on a volume drop.
                        playingAudio = true;
                        expressText.setMovementMethod(ScrollingMovementMethod.getInstance());
                        // speed is milliseconds per character, e.g. 6000 ms over 20 characters
                        // gives 300 ms per highlight tick; question must be non-empty or the
                        // division throws.
                        int len = question.length();
                        long speed = audioDuration / len;
                        // Character count at which scrollHandler takes the screenshot, e.g. ratio
                        // 0.5 over 20 characters gives 10; a result of 0 means no screenshot,
                        // since wordIndex starts counting at 1.
                        screenshotCount = (int) (screenshotRatio * len);
                        WLogger.d(TAG, "len=" + len + ",speed="
                                + speed + ",numToScrnshot=" + screenshotCount);
                        // The timer starts at once, so the first tick highlights the first
                        // character as playback begins.
                        if (scrollTimer == null) {
                            scrollTimer = new WbTimer();
                            scrollTimer.scheduleAtFixedRate(scroller,
                                    0,
                                    speed);
                        }
                    }

                    @Override
                    public void onAudioPrepared(int duration) {
                        WLogger.d(TAG, "audio prepared:" + duration);
                        // Runs before start(), so onStartPlay sees the real duration.
                        audioDuration = duration;
                    }

                    @Override
                    public void onPrepareError(String step, String error) {
                        WLogger.e(TAG, "onPrepareError:" + step + "," + error);
                        // 准备期间失败
                        WbFaceInnerError wbFaceError = new WbFaceInnerError();
                        wbFaceError.domain = "WBFaceWillErrorDomainNativeException";
                        wbFaceError.code = "41103";
                        wbFaceError.desc = "播报音频文件加载失败";
                        wbFaceError.reason = step + "," + error;
                        finishCallback.onNativeException(wbFaceError);
                    }

                    @Override
                    public void onPlayFinish() {
                        // 播放结束
                        WLogger.i(TAG, "onPlayFinish");
                        // Clearing this stops onVolumeCheck from restarting the flow after
                        // playback has ended.
                        playingAudio = false;
                        expressText.setHorizontalScrollBarEnabled(true);
                        //语音播放结束后，恢复音量到刚开始的数值
                        volumeController.setVolume(volumeLevel);
                        // 开始检测语音
                        startDetectAnswer();
                    }

                    @Override
                    public void onPlayError(String step, String error) {
                        WLogger.e(TAG, "onPlayError:" + step + "," + error);
                        playingAudio = false;
                        // A failure from start() or from the player's error listener is reported
                        // as 41104.
                        WbFaceInnerError wbFaceError = new WbFaceInnerError();
                        wbFaceError.domain = "WBFaceWillErrorDomainNativeException";
                        wbFaceError.code = "41104";
                        wbFaceError.desc = "麦克风被占用，音频播报失败";
                        wbFaceError.reason = step + "," + error;
                        finishCallback.onNativeException(wbFaceError);
                    }
                };

        // 开始播放音频
        if (audioPlayer.player != null) {
            // A player left from an earlier run is stopped and released before a new one is made;
            // errors there are printed and ignored.
            WLogger.w("WbAudioPlayer", "audioInfoPlayer already exist!");
            boolean playing = audioPlayer.player.isPlaying();
            try {
                if (playing) {
                    WLogger.w("WbAudioPlayer", "audioInfoPlayer is already playing");
                    audioPlayer.player.stop();
                }
                audioPlayer.player.release();
                audioPlayer.player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WLogger.d("WbAudioPlayer", "init audioInfoPlayer");
        // A fresh MediaPlayer each time; both listeners share playCallback with the direct calls
        // below.
        audioPlayer.player = new MediaPlayer();
        audioPlayer.player.setOnErrorListener(new AudioPlayerErrorListener(audioPlayer, playCallback));
        audioPlayer.player.setOnCompletionListener(new AudioPlayerCompletionListener(audioPlayer, playCallback));
        audioPlayer.player.setLooping(false);
        // errorStep names the first failing step and stays null on success; it decides which later
        // steps run.
        String errorStep = null;
        String errorInfo = null;
        try {
            // 音频先写入临时文件再播放
            byte[] audioData = Base64.decode(audioBase64, Base64.NO_WRAP);
            // The decoded audio is written to a temporary .wav file and handed to the player by
            // file descriptor.
            File audioFile = File.createTempFile("question", ".wav");
            audioFile.deleteOnExit();
            FileOutputStream outputStream = new FileOutputStream(audioFile);
            outputStream.write(audioData);
            outputStream.close();
            FileInputStream inputStream = new FileInputStream(audioFile);
            try {
                audioPlayer.player.setDataSource(inputStream.getFD());
            } finally {
                // The stream is closed and the file deleted whether setDataSource succeeds or not;
                // the descriptor may be closed once setDataSource has returned.
                inputStream.close();
                audioFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e("WbAudioPlayer", "audioInfoPlayer source error:" + e.getMessage());
            errorInfo = e.toString();
            errorStep = "setDataSource error";
        }
        // prepare() runs only if the data source was set.
        if (errorStep == null) {
            try {
                audioPlayer.player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                errorInfo = e.toString();
                errorStep = "prepare error";
            }
        }
        // Either onPrepareError runs, or the prepared and start steps do, never both.
        if (errorStep != null) {
            playCallback.onPrepareError(errorStep, errorInfo);
        } else {
            // The duration is passed on before start, so the scroll speed can be computed in
            // onStartPlay.
            playCallback.onAudioPrepared(audioPlayer.player.getDuration());
            boolean started = true;
            try {
                audioPlayer.player.start();
            } catch (Exception e) {
                e.printStackTrace();
                playCallback.onPlayError("start play error", e.toString());
                started = false;
            }
            // onStartPlay runs only when start() did not throw; a failure went to onPlayError
            // instead.
            if (started) {
                playCallback.onStartPlay();
            }
        }

        // The recorder uses the RecordConfig filled from camera size and rotation in onCreate.
        recorder.config = volumeDetector;
        // Video recording is optional; without it, the encoder is created later in
        // startDetectAnswer for audio only.
        if (recordVideo) {
            Context activity = getActivity();
            RecordStateListener stateListener = new RecordStateListener() {
                @Override
                public void onResult(boolean result) {
                    if (!result) {
                        onRecordError();
                    }
                }
            };
            WLogger.d("WbVideoAudioRecorder", "startRecordVideo");
            // Recordings go to a fixed folder in the activity cache; an existing folder has its
            // old files deleted first.
            String basePath = activity.getCacheDir().getAbsolutePath() + File.separator + "abKycWillVideo";
            WLogger.d("WbVideoAudioRecorder", "init basePath=" + basePath);
            File baseDir = new File(basePath);
            boolean dirReady = true;
            if (!baseDir.exists()) {
                if (!baseDir.mkdir()) {
                    WLogger.e("WbVideoAudioRecorder", "init mkdir error");
                    dirReady = false;
                }
            } else {
                WLogger.i("WbVideoAudioRecorder", "base path exists,delete old files");
                recorder.deleteFiles(baseDir);
            }
            // If the folder could not be made, videoPath is left unset, but the start task below
            // still runs.
            if (dirReady) {
                recorder.videoPath = basePath + File.separator + "WILL_VID_" + System.currentTimeMillis() + ".mp4";
                WLogger.i("WbVideoAudioRecorder", "init mVideoPath=" + recorder.videoPath);
            }
            // An encoder built here with videoCallback makes startDetectAnswer skip its own
            // audio-only setup.
            if (recorder.encoder == null) {
                recorder.encoder = new VideoEncoder(videoCallback);
            }
            // StartVideoTask runs first, then VideoCompleteTask reports its result to
            // stateListener; a false result ends in onRecordError.
            TaskRunner.executeThen(new StartVideoTask(recorder), new VideoCompleteTask(recorder, stateListener));
        }
    }

    /**
     * Reports a recording start failure as 41101, the same code that onVadFinished uses for an
     * empty result, but with a different description.
     */
    private void onRecordError() {
        WbFaceInnerError wbFaceError = new WbFaceInnerError();
        wbFaceError.domain = "WBFaceWillErrorDomainNativeException";
        wbFaceError.code = "41101";
        wbFaceError.desc = "音频录制启动错误";
        wbFaceError.reason = "音频录制启动错误";
        finishCallback.onNativeException(wbFaceError);
    }

    /**
     * 开始检测回答
     */
    private void startDetectAnswer() {
        // Called from onPlayFinish: swaps the playing animation for the wave view, starts the
        // no-voice countdown, sets up the encoder and recognizer, then starts volume detection.
        WLogger.i(TAG, "startDetectAnswerAndUpload");
        faceView.onUpdateTip(tips.kyc_will_answer_question);
        playingText.setText(tips.kyc_will_detecting);
        //停止播放加载动画,加载音量动画
        Animatable ani =
                (Animatable) playingAnim.getDrawable();
        // Stops the play animation started in startAudioPlayback before hiding it.
        ani.stop();
        playingAnim.setVisibility(View.GONE);
        waveView.setVisibility(View.VISIBLE);
        waveView.startWave();

        // muteTimeout is the time allowed before any voice; onVolumeChanged cancels and nulls this
        // timer on the first loud sample.
        if (muteCountDown == null) {
            muteCountDown = new CloudFaceCountDownTimer(muteTimeout, muteTimeout / 2) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    WLogger.i(TAG, "muteCtd finished!");
                    // 取消录音
                    recorder.stop();
                    WbFaceInnerError wbFaceError = new WbFaceInnerError();
                    wbFaceError.domain = "WBFaceWillErrorDomainNativeException";
                    wbFaceError.code = "41102";
                    wbFaceError.desc = "没有检测到麦克风声音";
                    wbFaceError.reason = "MUTE last 5s,voice detect timeout!";
                    finishCallback.onNativeException(wbFaceError);
                }
            }.start();
        }

        WLogger.i("WbVideoAudioRecorder", "startAudioRecord");
        boolean recordStarted = true;
        // The encoder is null here when startAudioPlayback did not create one for video; it is
        // then prepared for audio with the configured sample rate and channels.
        if (recorder.encoder == null) {
            recorder.encoder = new VideoEncoder();
            RecordConfig config = recorder.config;
            // A failed prepare skips the recognizer and detector setup and ends in onRecordError.
            if (!recorder.encoder.prepare(false, config.sampleRate, config.channelConfig)) {
                recordStarted = false;
            }
        }
        if (recordStarted) {
            // The recognizer is made once per recorder and read in onVadFinished.
            if (recorder.recognizer == null) {
                recorder.recognizer = new AudioRecognizer(recorder.config);
            }
            recorder.audioRecording = true;
        }

        if (recordStarted) {
            // 开始录音和语音检测
            WLogger.i("WbVideoAudioRecorder", "startAudioDetected");
            // This fragment becomes the recorder's listener, and the encoder's data is routed to
            // the recorder's audio data listener.
            recorder.listener = this;
            VideoEncoder encoder = recorder.encoder;
            if (encoder != null) {
                encoder.dataListener = recorder.audioDataListener;
            }
            // A new detector for each answer, built from the mute threshold, mute timeout and
            // total wait time read in onCreate.
            VolumeDetector detector = new VolumeDetector(
                    muteThreshold, muteTimeout, muteWaitTime, recorder.detectorCallback);
            recorder.volumeDetector = detector;
            WLogger.d("VolumeDetector", "start");
            // The start time and flags are reset so that detection counts from now and begins in
            // the mute-checking state.
            detector.startTime = System.currentTimeMillis();
            detector.finished = false;
            detector.started = true;
            detector.voiceFound = false;
            detector.muteChecking = true;
            recorder.detecting = true;
        } else {
            // Reached only when the encoder could not be prepared.
            onRecordError();
        }
    }

    //******************** 语音字幕 **********************/


    // 滚动计数
    public int needScroll, numPerLine, nextScrollCount;
    // 滚动任务
    public TimerTask scroller = new TimerTask() {
        @Override
        public void run() {
            // Each tick hands a what == 2 message to scrollHandler, so all text changes happen in
            // its handleMessage.
            Message message = new Message();
            message.what = 2;
            scrollHandler.sendMessage(message);
        }
    };

    /**
     * On each tick, advances the highlight by one character and fires the one-off actions tied to
     * that character count.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // 更改不同颜色的字
                wordIndex += 1;
                // The line layout is measured on the first tick, after playback has started.
                if (wordIndex == 1) {
                    updateScrollLines();
                }
                // nextScrollCount stays 0 when updateScrollLines found no need to scroll, and
                // wordIndex is at least 1 here, so no scroll happens then.
                if (wordIndex == nextScrollCount) {
                    WLogger.i(TAG, "needScroll，scroll lines=" + needScroll);
                    scrollOneLine();
                }
                // Fires once, when the highlight reaches screenshotCount characters.
                if (wordIndex == screenshotCount) {
                    WLogger.d(TAG, "time to screenshot");
                    if (screenshotEnabled) {
                        takeScreenshot();
                    } else {
                        WLogger.w(TAG, "no need screenshot!");
                    }

                }
                // 播报文字索引
                if (wordIndex > question.length()) {
                    // Reached on the tick after the last character: the timer is cancelled and
                    // nothing more is drawn, so the spans never run past the text length.
                    WLogger.i(TAG, "kalaOk finished!");
                    if (scrollTimer != null) {
                        scrollTimer.cancel();
                        scrollTimer = null;
                    }
                    return;
                }

                // Detached fragments skip drawing, since getResources() in showHighlightText needs
                // an attached fragment.
                if (!isAdded()) {
                    return;
                }
                showHighlightText();
            }
        }
    };

    /**
     * 更新文字行数
     */
    void updateScrollLines() {
        // Works out how many lines must scroll into view during playback and at which character
        // the first scroll happens, e.g. height 360 px, line height 100 px, density 3, 6 lines and
        // 60 characters give firstShowLines 4, a 20dp partial line, needScroll 2 and the first
        // scroll at character 31.
        int tvLines = expressText.getLineCount();
        int lineHeight = expressText.getLineHeight();
        int tvHeight = expressText.getHeight();
        // Visible lines, counting the partly shown bottom line.
        int firstShowLines = tvHeight / lineHeight + 1;
        //最后一行底部高度/密度=最后一行高度
        int nextTextHeight = tvHeight % lineHeight;
        // Height of that partial line in dp, rounded.
        int nextTextDp = (int) (nextTextHeight
                / appContext.getResources()
                .getDisplayMetrics().density + 0.5f);
        WLogger.d(TAG, "tv lines=" + tvLines
                + ",lineH=" + lineHeight
                + ",tvH=" + tvHeight
                + ",firstShowLines=" + firstShowLines
                + ",nextTextH=" + nextTextHeight
                + ",nextTextDp=" + nextTextDp);
        // Fewer lines than fit leaves needScroll at 0 and nextScrollCount unchanged, so no
        // scrolling happens.
        if (tvLines >= firstShowLines) {
            WLogger.d(TAG, "check if need auto move");
            // 不足一行，也要向上移动
            needScroll = tvLines - firstShowLines;
            // A partial line under 18dp counts as hidden and adds one more scroll; 18dp or more
            // with exactly firstShowLines lines means everything fits.
            if (nextTextDp < 18) {
                // 最底部没有完全显示开，也要滚动
                needScroll += 1;
            } else if (tvLines == firstShowLines) {
                // 刚好满行显示
                WLogger.d(TAG, "no need auto move");
                return;
            }
            WLogger.d(TAG, "need auto move");

            int total = question.length();
            // Characters per line is an average over the whole text; tvLines is at least 1 here,
            // since it is no smaller than firstShowLines.
            numPerLine = total / tvLines; //每行几个字
            // The first scroll comes when the highlight moves past the last fully visible line,
            // e.g. 10 per line and 4 visible lines give 10 × 3 + 1 = 31.
            nextScrollCount = numPerLine * (firstShowLines - 1) + 1;
            WLogger.d(TAG, "total=" + total
                    + ",numPerLines:" + numPerLine
                    + ",moveCount:" + nextScrollCount);
        }
    }

    void scrollOneLine() {
        // Each call scrolls one line further, until needScroll reaches 0.
        if (needScroll == 0) {
            WLogger.i(TAG, "scroll end");
            return;
        }
        scrollTimes++;
        // The target offset is absolute, so the nth scroll goes to n line heights, e.g. 200 px on
        // the second scroll with 100 px lines.
        moveHeight = expressText.getLineHeight() * scrollTimes;
        WLogger.d(TAG, "moveH=" + moveHeight);
        // Animates the TextView's scrollY property over 500 ms.
        ObjectAnimator oa = ObjectAnimator.ofInt(expressText, "scrollY", moveHeight);
        oa.setDuration(500);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                WLogger.i(TAG, "scroll animator cancel");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The settled offset is stored because showHighlightText resets the text on each
                // tick and then reapplies this offset.
                scrollY = expressText.getScrollY();
                WLogger.i(TAG, "scroll animator end：" + scrollY);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                WLogger.i(TAG, "scroll animator repeat");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                WLogger.i(TAG, "scroll animator start");
            }
        });
        oa.start();
        // The next scroll comes one line's worth of characters later, e.g. character 31, then 41.
        needScroll -= 1;
        nextScrollCount += numPerLine;
        WLogger.d(TAG, "next:" + nextScrollCount + ";scrollCount:"
                + scrollTimes + ",needScroll=" + needScroll);
    }

    /**
     * 截屏
     */
    void takeScreenshot() {
        // Captures the window: on API 26 and above by PixelCopy, falling back to captureView on
        // failure or on older versions.
        WLogger.d(TAG, "screenshotView");
        // 截取该view
        final View decorView = getActivity().getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 26) {
            WLogger.d(TAG, "use pixelCopy");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(),
                        decorView.getHeight(), Bitmap.Config.ARGB_8888);
                // The copy is asynchronous; its listener runs on the looper of the thread calling
                // takeScreenshot, through the new Handler.
                PixelCopy.request(getActivity().getWindow(),
                        bitmap,
                        new PixelCopy.OnPixelCopyFinishedListener() {
                            @Override
                            public void onPixelCopyFinished(int result) {
                                if (result == PixelCopy.SUCCESS) {
                                    WLogger.d(TAG, "PixelCopy SUCCESS!");
                                    // A successful copy is encoded as the whole window, without
                                    // merging in the camera preview.
                                    base64Image = ImageEncoder.encode(bitmap);
                                } else {
                                    // On failure, the drawing-cache path is used, which leads to
                                    // mergeBitmaps.
                                    WLogger.w(TAG, "PixelCopy FAILED!");
                                    // PixelCopy FAILED
                                    captureView(decorView);
                                }
                            }
                        },
                        new Handler());
            }
        } else {
            // Below API 26, the drawing-cache capture is the only path.
            WLogger.d(TAG, "use self screenshot");
            captureView(decorView);
        }
    }

    void showHighlightText() {
        // 已播报的文字高亮
        SpannableString text = new SpannableString(question);
        // Rebuilt from the plain question on each tick, so only the first wordIndex characters
        // carry the bold and colour spans.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        int color = getResources().getColor(R.color.wbcf_will_express_text_changed);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // wordIndex is at most the text length here, because scrollHandler returns before calling
        // this once it goes past.
        text.setSpan(styleSpan, 0, wordIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(colorSpan, 0, wordIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 设置文本数据
        expressText.setText(text);
        //设置滚动值
        expressText.setScrollY(scrollY);
    }

    /***********************    截图部分    **************************/

    private void captureView(final View decorView) {
        // Fallback capture: the window is read into bgBitmap on this thread, and mergeBitmaps is
        // queued on the single-thread executor.
        WLogger.d(TAG, "bitmapScreenshot");
        // The drawing cache is read on the UI thread before the cache is disabled again. The
        // merge runs on the single worker thread.
        screenshotPending = true;
        decorView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = decorView.getDrawingCache();
        // A null cache leaves bgBitmap as it was, so mergeBitmaps returns without output if no
        // background exists.
        if (drawingCache != null) {
            bgBitmap = Bitmap.createBitmap(drawingCache);
        }
        decorView.setDrawingCacheEnabled(false);
        // If the preview frame has not arrived yet, this merge returns early and onPreviewFrame
        // does the merge later.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                mergeBitmaps();
            }
        });
    }

    private Bitmap yuvToBitmap(byte[] data) {
        return yuvToBitmap(data, camHeight, camWidth);
    }

    /**
     * Converts an NV21 frame of the given size to a Bitmap by compressing the full frame to JPEG
     * at quality 90 and decoding it.
     */
    private Bitmap yuvToBitmap(byte[] data, int width, int height) {
        ByteArrayOutputStream ms = new ByteArrayOutputStream();
        ms.reset();
        // The one-argument form passes camHeight × camWidth, the shape of a frame rotated by 90°
        // or 270°, e.g. 640×480 decodes as 480×640. The result is null if JPEG decoding fails.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        Rect rect = new Rect(0, 0, width, height);
        image.compressToJpeg(rect, 90, ms);
        Bitmap bitmap = BitmapFactory.decodeByteArray(ms.toByteArray(), 0, ms.size());
        try {
            ms.reset();
            ms.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    // 是否已开始截图
    public boolean screenshotPending;

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    void onPreviewFrame(byte[] imageData) {
        // Turns one camera frame into the preview bitmap: converts it to a Bitmap in the
        // orientation RotateSetting reports, mirrors it for the mirrored cases, scales it to the
        // preview size, then tries a merge with the screenshot.
        WLogger.d(TAG, "getPreviewPic");
        Bitmap rotatedBmp = null;
        // Only rotation codes 1, 5, 6 and 7 are handled; any other code leaves the bitmap null,
        // and the frame is dropped.
        switch (RotateSetting.getRotate()) {
            case 1:
                WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_0");
                // Unrotated frames keep the camera width and height.
                rotatedBmp = yuvToBitmap(imageData, camWidth, camHeight);
                break;
            case 5:
                WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_90_MIRROR");
                // After a 90° turn, the one-argument yuvToBitmap decodes with swapped dimensions.
                imageData = Util.rotateNV21Degree90(imageData, camWidth, camHeight);
                rotatedBmp = yuvToBitmap(imageData);
                // 前置镜像
                if (rotatedBmp == null) {
                    WLogger.e(TAG, "onPreviewFrame bitmap is null");
                    break;
                }
                Matrix matrix1 = new Matrix();
                // Scaling x by -1 mirrors the image horizontally.
                matrix1.postScale(-1, 1);
                rotatedBmp = Bitmap.createBitmap(rotatedBmp, 0, 0, rotatedBmp.getWidth(),
                        rotatedBmp.getHeight(), matrix1, true);
                break;
            case 6:
                WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_90");
                imageData = Util.rotateNV21Degree90(imageData, camWidth, camHeight);
                rotatedBmp = yuvToBitmap(imageData);
                break;
            case 7:
                WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_270_MIRROR");
                imageData = Utils.rotateYUV420Degree270(imageData, camWidth, camHeight);
                rotatedBmp = yuvToBitmap(imageData);
                // 前置镜像
                if (rotatedBmp == null) {
                    WLogger.e(TAG, "onPreviewFrame bitmap is null");
                    break;
                }
                Matrix matrix2 = new Matrix();
                matrix2.postScale(-1, 1);
                rotatedBmp = Bitmap.createBitmap(rotatedBmp, 0, 0, rotatedBmp.getWidth(),
                        rotatedBmp.getHeight(), matrix2, true);
                break;
        }
        // A failed conversion or an unhandled rotation stops here.
        if (rotatedBmp == null) {
            WLogger.e(TAG, "onPreviewFrame bitmap is null");
            return;
        }
        int w = rotatedBmp.getWidth();
        int h = rotatedBmp.getHeight();
        // Separate x and y factors stretch the frame to exactly the preview size, e.g. 480×640
        // into 240×320 gives 0.5 and 0.5.
        float scaleWidth = (previewWidth / (float) w);
        float scaleHeight = (previewHeight / (float) h);
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        previewBitmap = Bitmap.createBitmap(rotatedBmp, 0, 0, w, h, matrix, true);
        // May run before the screenshot exists, in which case mergeBitmaps returns early and the
        // capture path merges later.
        mergeBitmaps();
    }

    private void mergeBitmaps() {
        // Only the first merge that finds both bitmaps produces output.
        if (merging) {
            WLogger.d(TAG, "is working,return");
            return;
        }
        WLogger.d(TAG, "bitmapTogether");
        // Both the window capture and the preview must exist; whichever arrives second triggers
        // the merge.
        if (bgBitmap == null || previewBitmap == null) {
            WLogger.w(TAG, "preview or bg is null!");
            return;
        }
        merging = true;
        int bw = bgBitmap.getWidth();
        int bh = bgBitmap.getHeight();
        // First pass: the scaled preview is drawn on a transparent canvas the size of the
        // screenshot, at the preview's window position.
        Bitmap destBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888); //ARGB_8888可以显示透明的背景
        Canvas canvas = new Canvas(destBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(previewBitmap, viewLeft, viewTop, null);
        canvas.save();
        canvas.restore();
        // 合成bitmap
        Bitmap merge = Bitmap.createBitmap(destBitmap);

        // 合成后生成的bitmap，截取其中的圆形区域
        float cx = bw / 2;
        // Circle geometry in screen pixels, from borderTop and scale, e.g. scale 1.5 gives radius
        // 124 × 1.5 × 2 = 372 and a centre 12 + 372 = 384 px below borderTop, horizontally
        // centred.
        float cy = borderTop + (4 * scale * 2) + (124 * scale * 2);
        float radius = 124 * scale * 2;
        WLogger.d(TAG, "bitmap size:" + bw + "," + bh + "," + cx + "," + cy + "," + radius);

        Bitmap dest = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas cCanvas = new Canvas(dest);
        //背景为截图
        cCanvas.drawBitmap(bgBitmap, 0, 0, null);
        // 设置shader上色
        Paint paint = new Paint();
        // The shader maps the merged image to the same coordinates as the canvas, so the circle
        // shows the preview exactly where it sat on screen.
        paint.setShader(new BitmapShader(merge, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Only the circle takes preview pixels; outside it the screenshot stays, and transparent
        // parts of the merge let it show through.
        cCanvas.drawCircle(cx, cy, radius, paint);
        cCanvas.save();
        cCanvas.restore();
        // Overwrites any image set earlier.
        base64Image = ImageEncoder.encode(dest);
    }

    /***************************** 真正开始录音 ********************************/

    /**
     * 当前是安静状态，显示请说话，若切换成有声音状态后，有语音输出
     */
    @Override
    public void onVolumeChanged(boolean lowerThanMinVolume) {
        // lowerThanMinVolume true shows a speak-louder tip until the first voice is heard; after
        // that, quiet periods are ignored. Loud input clears the tip, cancels the no-voice
        // countdown and sets voiceDetected.
        WLogger.d(TAG, "onVolumeChanged:" + lowerThanMinVolume);
        if (lowerThanMinVolume) {
            if (voiceDetected) {
                //有声，不显示
                return;
            }
            // Tip changes are posted to the UI thread through ThreadOperate.
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    faceView.onUpdateErrorTip("请大声说话");
                }
            });

        } else {
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    faceView.onUpdateErrorTip("");
                }
            });
            // 检测到声音，倒计时也一起取消
            if (muteCountDown != null) {
                // Cancelling here is what keeps the 41102 timeout from firing once the user has
                // spoken.
                muteCountDown.cancel();
                muteCountDown = null;
                WLogger.d(TAG, "detect voice,cancel mute cdt!");
            }
            if (!voiceDetected) {
                voiceDetected = true;
            }
        }
    }

    @Override
    public void onVolume(double volume) {
        WLogger.d(TAG, "onVolume:" + volume);
        // The volume is truncated, divided by 28 and capped at 1, e.g. 14.7 gives 0.5 and 40 gives
        // 1.0.
        float amplitude = (int) volume / 28.0F;
        waveView.amplitude = amplitude;
        waveView.amplitude = amplitude > 1.0F ? 1.0F : amplitude;
        waveView.updateAmplitude();
        // postInvalidate schedules the redraw on the UI thread.
        waveView.postInvalidate();
    }

    /**
     * 播报音量修改接管，用当前音频播放状态来控制
     */
    @Override
    public void onVolumeCheck(float volCheckValue) {
        // Volume changes are ignored when skipVolumeCheck is set.
        if (skipVolumeCheck) {
            // 跳过音量检测，不检测是否因为音量调整导致播放状态异常
            return;
        }
        // A drop to lowestVolThreshold or below while the question is playing asks the caller to
        // restart, e.g. a threshold of 0.2 with a reading of 0.1; outside playback, nothing
        // happens.
        WLogger.d(TAG, "Volume Check Changed:" + volCheckValue);
        // 当前音量小于等于临界值，重新开始
        if (playingAudio && volCheckValue <= lowestVolThreshold) {
            WLogger.e(TAG, "lower than threshold!");
            finishCallback.onRestart();
            return;
        }
    }

    /**
     * 录音检测结束回调
     */
    @Override
    public void onVadFinished(final int vadTime) {
        // Called when speech detection ends: stops video and audio recording, reads the recognized
        // text and finishes with it and base64Image, or reports 41101 when the text is empty.
        WLogger.d(TAG, "onVadFinished:" + vadTime);
        // 先停，再取结果
        if (recordVideo) {
            WLogger.i("WbVideoAudioRecorder", "stopRecordVideo");
            // The flag is cleared before StopVideoTask runs.
            recorder.videoRecording = false;
            TaskRunner.execute(new StopVideoTask(recorder));
        }
        // Clearing both flags stops recording and detection before the encoder is stopped.
        recorder.audioRecording = false;
        recorder.detecting = false;
        VideoEncoder encoder = recorder.encoder;
        if (encoder != null) {
            encoder.stop();
        }
        AudioRecognizer recognizer = recorder.recognizer;
        final String audioText;
        if (recognizer != null) {
            // With no recognizer, the text is empty and the error branch runs.
            audioText = recognizer.getResult();
        } else {
            audioText = "";
        }
        if (TextUtils.isEmpty(audioText)) {
            WLogger.e(TAG, "record failed!");
            WbFaceInnerError wbFaceError = new WbFaceInnerError();
            wbFaceError.domain = "WBFaceWillErrorDomainNativeException";
            wbFaceError.code = "41101";
            wbFaceError.desc = "音频录制中出错";
            wbFaceError.reason = "音频录制中出错";
            finishCallback.onNativeException(wbFaceError);
        } else {
            WLogger.d(TAG, "audio len=" + audioText.length()
            );
            // 主线程更新
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 停止动画
                    waveView.stopWave();
                    waveView.setVisibility(View.GONE);
                    playingText.setText(tips.kyc_will_detect_finished);
                    if (finishCallback != null) {
                        // base64Image is null when no screenshot or merge has finished by now.
                        finishCallback.onFinish(audioText, base64Image);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        WLogger.d(TAG, "onStop");
        // Cancels every countdown and timer and nulls them.
        if (startCountDown != null) {
            startCountDown.cancel();
            startCountDown = null;
        }
        if (muteCountDown != null) {
            muteCountDown.cancel();
            muteCountDown = null;
        }
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        // 防止界面被退出导致音量没恢复
        if (volumeSaved) {
            // Restores the volume read at playback start, even if playback ended early.
            volumeController.setVolume(volumeLevel);
        }
        // 界面被销毁了，播放也该停了
        audioPlayer.stop();
        // 停止录音和语音关注动画
        waveView.stopWave();
        // The recorder is stopped whether or not recording was started.
        recorder.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // No further merges can be queued after this; a merge already queued still runs.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        // The receiver is removed only if onResume registered it; on failure, the exception is
        // printed and the state is left as it was.
        if (volumeController.registered) {
            try {
                volumeController.context.unregisterReceiver(volumeController.receiver);
                volumeController.listener = null;
                volumeController.registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume builds a new receiver for volume-change broadcasts and registers it, paired
        // with the removal in onPause.
        volumeController.listener = this;
        volumeController.receiver = new VolumeController.VolumeChangeReceiver(volumeController);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeController.context.registerReceiver(volumeController.receiver, filter);
        volumeController.registered = true;
        super.onResume();
    }
}
