// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the chat screen. A plain page
// titled as Unicorn.openServiceActivity was asked, showing the visitor card (user id and the info items the app set
// with Unicorn.setUserInfo), a note that no agent can be reached in this build, and the session's messages.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class ServiceMessageActivity extends Activity {
    public static final String EXTRA_TITLE = "ysf_title";
    public static final String EXTRA_SESSION_ID = "ysf_session_id";
    public static final String EXTRA_SOURCE_TITLE = "ysf_source_title";
    public static final String EXTRA_SOURCE_URI = "ysf_source_uri";
    public static final String NOTE_NO_SERVICE = "在线客服暂不可用：七鱼客服服务未接入，消息无法送达客服。";

    private static WeakReference<ServiceMessageActivity> open = new WeakReference<>(null);

    private LinearLayout messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);

        TextView titleView = text(page, title);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        String sourceTitle = getIntent().getStringExtra(EXTRA_SOURCE_TITLE);
        if (!TextUtils.isEmpty(sourceTitle)) text(page, "来源：" + sourceTitle);

        YSFUserInfo user = Unicorn.getUserInfo();
        if (user != null) {
            text(page, "用户：" + user.userId);
            for (String line : infoLines(user.data)) text(page, line);
        }
        text(page, NOTE_NO_SERVICE);

        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        page.addView(messageList);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        open = new WeakReference<>(this);
        showMessages();
    }

    @Override
    protected void onDestroy() {
        if (open.get() == this) open.clear();
        super.onDestroy();
    }

    /** Redraws the messages of the open chat screen, if one is open, on the main thread. */
    public static void refreshOpen() {
        final ServiceMessageActivity activity = open.get();
        if (activity != null) activity.runOnUiThread(activity::showMessages);
    }

    private void showMessages() {
        if (messageList == null) return;
        messageList.removeAllViews();
        String session = getIntent().getStringExtra(EXTRA_SESSION_ID);
        if (session == null || !session.equals(Unicorn.getSessionId())) return;
        for (String message : Unicorn.getMessages()) text(messageList, message);
    }

    /** "key：value" per info item (with "label：href" below an item that links somewhere); nothing for bad JSON. */
    private static java.util.List<String> infoLines(String data) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        if (TextUtils.isEmpty(data)) return lines;
        try {
            JSONArray items = new JSONArray(data);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                lines.add(item.optString("key") + "：" + (item.isNull("value") ? "" : item.optString("value")));
                if (!item.isNull("href") && !TextUtils.isEmpty(item.optString("href"))) {
                    lines.add((item.isNull("label") ? "" : item.optString("label")) + "：" + item.optString("href"));
                }
            }
        } catch (Exception e) {
            lines.clear();
        }
        return lines;
    }

    private TextView text(ViewGroup parent, String value) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(15);
        parent.addView(view);
        return view;
    }
}
