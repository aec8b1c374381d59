/*
 * Declares the two Retrofit endpoints, a JSON POST of the face-check body and a GET of the
 * abnormal-upload flag, both parsed into HttpResultBean Observables.
 */
package unnamed;

import cn.ixdevo.liveness.data.HttpResultBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FaceCheckService {
    @Headers({"Content-Type: application/json"})
    @POST("external-api/thirdpart/preFaceCheck4External")
    Observable<HttpResultBean> preFaceCheck(@Body RequestBody body);

    @GET("api/util/examplepay/liveCheckSdk/uploadAbnormal")
    Observable<HttpResultBean> fetchAbnormal();
}
