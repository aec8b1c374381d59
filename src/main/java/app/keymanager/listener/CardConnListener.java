package app.keymanager.listener;

/**
 * Results of opening the card: onOpenResult for the ADN (SIM phonebook) path, onOmaOpenResult
 * for the OMA (secure element) path; OmaDefaultOpenState tells which OMA helper opened.
 */
public interface CardConnListener {
    void onOpenResult(boolean isSuccess, String msg);

    void onOmaOpenResult(boolean isSuccess, boolean OmaDefaultOpenState, String msg);
}
