// Stand-in for the will-mode SDK's generated R (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any
// registry): its resources live in the app (src/main/res, wbcf_*), so each id is the app's R value for the same name.
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int wbcf_fragment_face_intention = com.rallenix.collectionpay.R.layout.wbcf_fragment_face_intention;
    }

    public static final class id {
        public static final int wbcf_will_text_ani_container = com.rallenix.collectionpay.R.id.wbcf_will_text_ani_container;
        public static final int wbcf_will_express_tv = com.rallenix.collectionpay.R.id.wbcf_will_express_tv;
        public static final int wbcf_will_count_down_rl = com.rallenix.collectionpay.R.id.wbcf_will_count_down_rl;
        public static final int wbcf_will_count_down_tv = com.rallenix.collectionpay.R.id.wbcf_will_count_down_tv;
        public static final int wbcf_will_audio_rl = com.rallenix.collectionpay.R.id.wbcf_will_audio_rl;
        public static final int wbcf_will_playing_text = com.rallenix.collectionpay.R.id.wbcf_will_playing_text;
        public static final int wbcf_will_playing_ani = com.rallenix.collectionpay.R.id.wbcf_will_playing_ani;
        public static final int wbcf_will_detect_wv = com.rallenix.collectionpay.R.id.wbcf_will_detect_wv;
    }

    public static final class drawable {
        public static final int wbcf_will_play_ani = com.rallenix.collectionpay.R.drawable.wbcf_will_play_ani;
    }

    public static final class color {
        public static final int wbcf_will_express_text_changed = com.rallenix.collectionpay.R.color.wbcf_will_express_text_changed;
    }

    public static final class mipmap {
        public static final int wbcf_will_protocol = com.rallenix.collectionpay.R.mipmap.wbcf_will_protocol;
    }
}
