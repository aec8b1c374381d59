// Stand-in for the VCard eID SDK's UiccChecker (app.eid.vcard, not served by any registry).
package app.eid.vcard.se.uicc;

import h.i.a.model.UiccSupportState;

/** Last known UICC (SIM secure element) support state; the SE helpers update it. */
public final class UiccChecker {
    public static volatile UiccSupportState uiccState = UiccSupportState.UICC_NOT_SUPPORT;

    private UiccChecker() {
    }
}
