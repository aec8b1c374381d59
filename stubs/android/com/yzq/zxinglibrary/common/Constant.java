// Stand-in for the zxing scanner library com.yzq.zxinglibrary (JitPack, not served): the intent extra keys.
package com.yzq.zxinglibrary.common;

public final class Constant {
    /** Extra of the result intent holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
    /** Extra of the starting intent holding the ZxingConfig. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";

    private Constant() {
    }
}
