package h.i.a.model;

/**
 * Read by callers through VCardApi.getUiccState, which returns UiccChecker.uiccState.
 */
public enum UiccSupportState {
    /**
     * 不支持 UICC 模式
     */
    UICC_NOT_SUPPORT,

    /**
     * 支持 UICC 模式，但未连接
     */
    UICC_SUPPORT,

    /**
     * 支持 UICC 模式，已连接
     */
    UICC_SUPPORT_CONNECTED;

    UiccSupportState() {}
}
