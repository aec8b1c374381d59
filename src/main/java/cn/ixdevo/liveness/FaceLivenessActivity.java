/*
 * Runs a camera-based face liveness check on one screen and reports one outcome through the
 * callback that FaceSDKManager supplies. onCreate builds the views, starts the SDK with this
 * activity as the FaceCallback, and asks the server whether timed-out sessions should still
 * upload; FaceSDKManager stores that answer for later. Each change of FaceTip in onFaceResult
 * updates the tip text, the circle style and the success mark. A timeout ends the session at once,
 * while OK uploads the collected images and the server's reply chooses success or failure. Every
 * result report passes through finishWithResult.
 */
package cn.ixdevo.liveness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdevo.liveness.data.HttpResultBean;
import cn.ixdevo.liveness.helper.FaceEnvironment;
import cn.ixdevo.liveness.jni.FaceSDKManager;
import cn.ixdevo.liveness.ui.CameraPreview;
import cn.ixdevo.liveness.ui.FaceDetectRoundView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import unnamed.FaceCheckRepository;
import unnamed.FaceCallback;

public class FaceLivenessActivity extends Activity implements FaceCallback {

    /**
     * Static route the upload observers use to reach finishWithResult on the activity instance
     * that created them.
     */
    public static void exitFrom(final FaceLivenessActivity act, final FaceEnvironment.FaceLivenessExitCode code, HashMap<String, Bitmap> imgs, List<String> filenames) {
        act.finishWithResult(code, imgs, filenames);
    }

    public ImageView successImage;
    public TextView topTips;

    public FaceDetectRoundView faceRoundView;

    /**
     * Fetched from FaceSDKManager in the constructor, before onCreate runs; it receives the exit
     * code and, on success only, the standard face bitmap.
     */
    public final IFaceLivenessCallback livenessCallback;

    /**
     * Last tip handled by onFaceResult, so repeated tips are dropped and the UI update and timeout
     * or upload handling run once per change; it starts null so the first tip always passes.
     */
    public FaceEnvironment.FaceTip lastState = null;

    public FaceLivenessActivity() {
        livenessCallback = FaceSDKManager.getFaceLivenessCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_liveness_v3100);

        // Starts the SDK with this activity, which implements FaceCallback and so receives the
        // onFaceResult tips.
        FaceSDKManager.initialize(this, this);

        // The flag arrives asynchronously, so a timeout before the reply uses whatever
        // FaceSDKManager.getAbnormalUpload already holds.
        loadAbnormalUploadFlag();

        topTips = (TextView) this.findViewById(R.id.liveness_top_tips);
        successImage = (ImageView) this.findViewById(R.id.liveness_success_image);

        LinearLayout successAvatarLayout = (LinearLayout) this.findViewById(R.id.liveness_result_image_layout);
        faceRoundView = (FaceDetectRoundView) this.findViewById(R.id.liveness_face_round);

        findViewById(R.id.liveness_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int previewWidth = dm.widthPixels;
        // Keeps a 3:4 portrait preview at full screen width, dividing first: a width of 1080 gives
        // 1080/3*4 = 1440, and 1081 also gives 1440 because the remainder is dropped.
        int previewHeight = previewWidth / 3 * 4;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER);
        // The preview surface is created in code and centered in the layout's surface frame at the
        // computed size.
        SurfaceView surfaceView = new CameraPreview(FaceLivenessActivity.this);
        surfaceView.setLayoutParams(lp);
        FrameLayout livenessSfLayout = (FrameLayout) this.findViewById(R.id.liveness_surface_layout);
        livenessSfLayout.addView(surfaceView);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Releases the SDK each time the screen stops, including a move to the background, and
            // catches any exception so onStop always completes.
            FaceSDKManager.release();
        } catch (Exception e) {
            String m = e.getMessage();
        }
    }

    @Override
    public void onFaceResult(FaceEnvironment.FaceTip faceTip, String tips, HashMap<String, Bitmap> map, List<String> list) {
        if (faceTip == lastState)
            return;
        lastState = faceTip;
        updateDetectState(faceTip, tips);
        switch (faceTip) {
            case Timeout_Detect: //检测超时
            case Timeout_Posture: //姿态超时
            case Timeout_Liveness: //活体动作超时
            case Timeout_Overall: //流程超时
                // Timeout path: native detection is reset, images and filenames are uploaded only
                // when the abnormal-upload flag is set, and the screen exits with LivenessTimeout
                // straight away without waiting for the upload reply.
                FaceSDKManager.resetNative();
                if (FaceSDKManager.getAbnormalUpload())
                    uploadLiveness(map, list);
                finishWithResult(FaceEnvironment.FaceLivenessExitCode.LivenessTimeout, null, null);
                break;

            case OK: //人脸图片搜集完整
                FaceSDKManager.resetNative();
                System.out.println("http start: " + new Date().toString());
                // Null filenames tell the upload observer to read the reply as a liveness verdict
                // rather than as an abnormal upload.
                uploadLiveness(map, null);
                break;

            default:
                break;
        }
    }

    public final void finishWithResult(FaceEnvironment.FaceLivenessExitCode code, HashMap<String, Bitmap> images, List<String> filenames) {
        // Success requires images holding a "StandardFace" bitmap; every other code reports a null
        // bitmap. A screen that has already ended (a timeout whose abnormal upload answers later)
        // reports nothing more.
        if (isFinishing())
            return;
        if(code == FaceEnvironment.FaceLivenessExitCode.LivenessSucceeded)
            livenessCallback.onFaceLivenessCallbackBmp(code, images.get("StandardFace"));
        else
            livenessCallback.onFaceLivenessCallbackBmp(code, null);
        finish();
    }

    /**
     * Solid circle for OK and the six liveness actions, dashed for every other tip; the success
     * mark shows only for OK.
     */
    public final void updateDetectState(FaceEnvironment.FaceTip faceTip, String tips) {
        switch (faceTip) {
            case OK: //通过
                setTipText(tips);
                faceRoundView.setDashed(false);
                setSuccessVisible(true);
                break;
            case Liveness_Eye:
            case Liveness_Mouth:
            case Liveness_HeadUp:
            case Liveness_HeadDown:
            case Liveness_HeadLeft:
            case Liveness_HeadRight:
                setTipText(tips);
                faceRoundView.setDashed(false);
                setSuccessVisible(false);
                break;
            default: //default, dashed line
                setTipText(tips);
                faceRoundView.setDashed(true);
                setSuccessVisible(false);
                break;
        }
    }

    public final void setTipText(String tipText) {
        topTips.setBackgroundResource(R.drawable.bg_tips_no);
        topTips.setCompoundDrawables(null, null, null, null);
        topTips.setText(tipText);
    }

    /**
     * The first call places the success image so its center sits on the top-center of the face
     * circle, then tags it so the placement runs once; for a circle centered at x 540 with top 300
     * and a 100x100 image, the margins are 490 left and 250 top.
     */
    public final void setSuccessVisible(boolean visible) {
        // 设定圆圈
        if (successImage.getTag() == null) {
            Rect rect = faceRoundView.getFaceRoundRect();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)successImage.getLayoutParams();
            lp.setMargins(rect.centerX() - successImage.getWidth() / 2, rect.top - successImage.getHeight() / 2, 0, 0);
            successImage.setLayoutParams(lp);
            successImage.setTag("setlayout");
        }
        successImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fetches the abnormal-upload flag and stores it in FaceSDKManager; an error leaves the stored
     * flag unchanged.
     */
    public final void loadAbnormalUploadFlag() {
        FaceCheckRepository.getInstance().fetchAbnormalUploadFlag().subscribe(new Observer<HttpResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull HttpResultBean r) {
                Date d = new Date();
                String f = d.toString();
                String s = r.toString();
                FaceSDKManager.setAbnormalUpload(r.getAbnormalUpload());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uploads the images and maps the reply to an exit code: a non-200 code or a transport error
     * gives HttpFailed; with null filenames a 200 reply is judged as a liveness verdict; with
     * filenames it gives AbnormalUploadSucceeded.
     */
    public final void uploadLiveness(HashMap<String, Bitmap> imgs, List<String> filenames) {
        FaceCheckRepository.getInstance()
                .uploadFaces(imgs, filenames)
                .subscribe(new Observer<HttpResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull HttpResultBean r) {
                        Date d = new Date();
                        String f = d.toString();
                        String s = r.toString();
                        if(r.getCode() != 200) {
                            exitFrom(FaceLivenessActivity.this, FaceEnvironment.FaceLivenessExitCode.HttpFailed, null, null);
                        } else {
                            if (filenames == null) {
                                // Success needs error_code 0 and a score exactly equal to 1f; a
                                // score of 0.99 or any non-zero error code gives LivenessFailed.
                                if (r.getData().getError_code() == 0 && r.getData().getScore() == 1f)
                                    exitFrom(FaceLivenessActivity.this, FaceEnvironment.FaceLivenessExitCode.LivenessSucceeded, imgs, null);
                                else
                                    exitFrom(FaceLivenessActivity.this, FaceEnvironment.FaceLivenessExitCode.LivenessFailed, imgs, null);
                            } else {
                                exitFrom(FaceLivenessActivity.this, FaceEnvironment.FaceLivenessExitCode.AbnormalUploadSucceeded, imgs, filenames);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is reported the same way as a non-200 reply.
                        exitFrom(FaceLivenessActivity.this, FaceEnvironment.FaceLivenessExitCode.HttpFailed, null, null);
                        String m = e.getMessage();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
