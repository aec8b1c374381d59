// Stand-in for CodeEditText (com.lwjfork.code, not served): a plain numeric EditText for a verification code;
// only its type is used (RegisterTwoBinding binds it).
package com.lwjfork.code;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class CodeEditText extends EditText {
    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
