package unnamed;

import cn.ixdevo.liveness.data.HttpResultBean;

import o.a.y;

import okhttp3.RequestBody;

import v.b0.o_2;

/**
 * Paths are relative to the base URL that FaceCheckRepository picks by environment.
 */
public interface FaceCheckService {
    @v.b0.k({"Content-Type: application/json"})
    @o_2("external-api/thirdpart/preFaceCheck4External")
    y<HttpResultBean> preFaceCheck(@v.b0.a RequestBody body);

    @v.b0.f("api/util/examplepay/liveCheckSdk/uploadAbnormal")
    y<HttpResultBean> fetchAbnormal();
}
