// Stand-in for the zxing scanner library com.yzq.zxinglibrary (JitPack, not served; there is no camera here): the
// scan screen. It returns the code it is given under Constant.CODED_CONTENT with RESULT_OK, the extra the app reads.
// The code is given either by the system property "zxing.scan.code" (set by a run or test: the code the camera would
// see, returned at once) or typed into the screen's field and confirmed. Back returns RESULT_CANCELED. The
// ZxingConfig extra (album, flash light) has nothing to act on without a camera.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {
    /** The system property holding the code in front of the camera. */
    public static final String CODE_PROPERTY = "zxing.scan.code";

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String seen = System.getProperty(CODE_PROPERTY);
        if (!TextUtils.isEmpty(seen)) {
            returnCode(seen);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("扫一扫：请输入条码内容");
        root.addView(title);
        codeInput = new EditText(this);
        codeInput.setHint("条码内容");
        codeInput.setSingleLine(true);
        root.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String typed = codeInput.getText().toString().trim();
            if (!typed.isEmpty()) returnCode(typed);
        });
        root.addView(confirm);
        setContentView(root);
    }

    private void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra(Constant.CODED_CONTENT, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
