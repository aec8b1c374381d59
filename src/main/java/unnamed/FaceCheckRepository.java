/*
 * Turns captured face bitmaps into a JSON upload and exposes the two face-check calls as
 * Observables. The singleton gets its schedulers and a Retrofit service when first created.
 * uploadFaces encodes each bitmap as a Base64 JPEG and merges in SDK request info and system info,
 * then posts the body. Network work is subscribed on the IO scheduler and results are delivered on
 * the Android main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.ixdevo.liveness.data.HttpResultBean;
import cn.ixdevo.liveness.helper.FaceEnvironment;
import cn.ixdevo.liveness.jni.FaceSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import okhttp3.RequestBody;

public class FaceCheckRepository {
    public static volatile FaceCheckRepository instance;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final FaceCheckService faceService;

    /**
     * Double-checked lazy creation; the volatile field makes the constructed instance visible to
     * other threads once assigned.
     */
    public static FaceCheckRepository getInstance() {
        if (instance == null) {
            synchronized (FaceCheckRepository.class) {
                if (instance == null) {
                    instance = new FaceCheckRepository();
                }
            }
        }

        return instance;
    }

    public FaceCheckRepository() {
        RxSchedulers rxSchedulers = RxSchedulers.getInstance();
        this.ioScheduler = rxSchedulers.ioScheduler();
        this.mainScheduler = rxSchedulers.mainScheduler();

        RetrofitManager manager = RetrofitManager.getInstance();
        // The base URL is looked up by the environment FaceSDKManager reports, so the map needs an
        // entry for that environment.
        this.faceService = manager.createService(FaceCheckService.class, FaceEnvironment.baseUrlMap.get(FaceSDKManager.getEnv()));
    }

    public Observable<HttpResultBean> uploadFaces(HashMap<String, Bitmap> bitmapMap, List<String> abnormalList) {
        // The body, including every Base64 encoding, is built on the calling thread right away;
        // only the HTTP call itself waits for a subscriber.
        RequestBody body = this.buildRequestBody(bitmapMap, abnormalList).toRequestBody();
        return this.faceService.preFaceCheck(body).subscribeOn(this.ioScheduler).observeOn(this.mainScheduler);
    }

    public final String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = null;

        String failed;
        try {
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] bytes = outputStream.toByteArray();
            // Flag 0 is Base64.DEFAULT. Any exception during compression or encoding makes the
            // method return null instead.
            String encoded = Base64.encodeToString(bytes, 0);
            return encoded;
        } catch (Exception e) {
            failed = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return failed;
    }

    public final JsonParams buildRequestBody(HashMap<String, Bitmap> bitmapMap, List<String> abnormalList) {
        ArrayList bases = new ArrayList();
        Iterator iterator = bitmapMap.entrySet().iterator();

        while(iterator.hasNext()) {
            // Each map entry becomes one image_list item whose action_type is the map key, such as
            // StandardFace or Timeout_Overall; HashMap iteration decides the item order.
            Map.Entry entry = (Map.Entry)iterator.next();
            HashMap item = new HashMap();
            item.put("image", this.encodeBitmap((Bitmap)entry.getValue()));
            item.put("image_type", "BASE64");
            item.put("action_type", entry.getKey());
            bases.add(item);
        }

        JsonParams.Builder builder = new JsonParams.Builder();

        for (Map.Entry<String, String> infoEntry : FaceSDKManager.getHttpInfo().entrySet()) {
            builder.addParam(infoEntry.getKey(), infoEntry.getValue());
        }

        // Added after the SDK info, so a same-named key from getHttpInfo is overwritten by this
        // value, and likewise for system_info.
        builder.addParam("image_list", bases);
        builder.addParam("system_info", FaceSDKManager.getSystemInfo());
        if (abnormalList != null) {
            builder.addParam("list_abnormal", abnormalList);
        }

        return builder.build();
    }

    public Observable<HttpResultBean> fetchAbnormalUploadFlag() {
        return this.faceService.fetchAbnormal().subscribeOn(this.ioScheduler).observeOn(this.mainScheduler);
    }
}
