/*
 * Shows a full-screen withdrawal password dialog that displays an amount passed in through its
 * arguments and takes input through a custom keyboard managed by KeyboardHelper. onCreateView
 * binds the views and their listeners, onViewCreated attaches the keyboard to the password field,
 * and onDestroyView releases it. The confirmed flag is shared between the listeners and the
 * overridden Dialog.dismiss. A deliberate close sets it so the dialog really closes, while any
 * other dismiss first only hides a visible keyboard. A completed password is passed to the
 * PasswordListener after the dialog has been asked to close.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallenix.collectionpay.ui.activity.mine.setting.ForgetWithDrawPassActivity;
import com.gaoji.lyf.R;
import com.privatia.common.wedget.PwdEditText;

import app.keyboard.KeyboardHelper;

public class WithdrawPasswordDialogFragment extends DialogFragment {

    public KeyboardHelper keyboardHelper;
    public LinearLayout keyboardPlace;
    public View dialogRoot;
    public View keyboardScrollLayout;
    public View closeButton;
    public PwdEditText pwdInput;
    public TextView moneyText;
    public TextView forgetPwdText;
    public PasswordListener listener;
    /**
     * True only between a deliberate close request and the dismiss it triggers, because the
     * overridden dismiss resets it to false straight away.
     */
    public boolean confirmed;

    /**
     * The amount is stored under "money_price" and read back in setupListeners, so it is restored
     * when the fragment is recreated from its arguments.
     */
    public static WithdrawPasswordDialogFragment newInstance(String moneyPrice) {
        WithdrawPasswordDialogFragment dialog = new WithdrawPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString("money_price", moneyPrice);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment_FullScreen);
        confirmed = false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismiss is overridden so that back press and outside touch, which reach dismiss through
        // Dialog.cancel, close a visible keyboard first; a second press is then needed to close
        // the dialog.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void dismiss() {
                // The close button and the password listener set confirmed just before calling
                // dismiss, so they skip the keyboard check and close in one step.
                if (confirmed) {
                    confirmed = false;
                    super.dismiss();
                    return;
                }
                if (keyboardHelper != null && keyboardHelper.isKeyboardShowing(false)) {
                    keyboardHelper.hideKeyboard();
                } else {
                    super.dismiss();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_withdraw, container, false);
        keyboardPlace = view.findViewById(R.id.safe_keyboard_place);
        dialogRoot = view.findViewById(R.id.dialog_fragment_root);
        keyboardScrollLayout = view.findViewById(R.id.safe_keyboard_dialog_scroll_layout);
        pwdInput = view.findViewById(R.id.dialog_pwd_text);
        closeButton = view.findViewById(R.id.delete_dialog);
        moneyText = view.findViewById(R.id.tv_money);
        forgetPwdText = view.findViewById(R.id.tv_forget_pwd);
        setupListeners();
        return view;
    }

    private void setupListeners() {
        // Runs from onCreateView after every findViewById, because the lambdas below and the money
        // text need the view fields to be non-null.
        Bundle args = getArguments();
        if (args != null) {
            String moneyPrice = args.getString("money_price");
            moneyText.setText(moneyPrice);
        }
        closeButton.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                confirmed = true;
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the listener runs, and the listener still receives the
        // text when getDialog returns null.
        pwdInput.setOnPwdTextChangeListener(text -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                confirmed = true;
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onPasswordEntered(text);
            }
        });
        forgetPwdText.setOnClickListener(v -> ForgetWithDrawPassActivity.Companion.launch(requireActivity(), "PAGE_TYPE_FORGET"));
    }

    @Override
    public void onDestroyView() {
        // keyboardHelper is rebuilt in every onViewCreated, so releasing it here leaves one helper
        // per view; nulling it also makes the dismiss override fall straight through to closing.
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height; it is applied in onStart because
                // the dialog and its window exist by then.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Uses the fields bound in onCreateView, which runs before this method, so the keyboard
        // container views are already set.
        keyboardHelper = new KeyboardHelper(view.getContext(), keyboardPlace, dialogRoot, keyboardScrollLayout);
        keyboardHelper.putEditText(pwdInput);
        super.onViewCreated(view, savedInstanceState);
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }
}
