/*
 * Floating, vertically draggable overlay window that lists debug text messages in a RecyclerView.
 * show inflates the layout and adds it through WindowManager as an application overlay (system
 * alert type before Android 8.0), then wires the close and clear buttons. addMessage posts to the
 * main thread and appends through the adapter, which reads the shared messages list that clear and
 * close also empty. show must run before addMessage, because the adapter is created only there.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatia.framework.R;

import java.util.ArrayList;
import java.util.List;

public class DebugHttpOverlay implements View.OnTouchListener{
    /**
     * Set after addView in show and reset by the close button; show reads the singleton's flag so
     * a second window is not added.
     */
    public boolean isShowing =false;

    /**
     * Volatile so getInstance's double-checked locking never hands another thread a partly
     * constructed instance.
     */
    public static volatile DebugHttpOverlay instance = null;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Raw screen Y of the previous touch event; each move shifts the window by the difference from
     * it.
     */
    public int lastTouchY;// 上一次触摸时的Y坐标

    public MessageAdapter adapter = null;
    public List<String> messages = new ArrayList<>();
    /**
     * Main-looper handler, so list changes requested from any thread run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The outer check avoids locking once the instance exists; the inner check, under the lock,
     * stops two threads from both creating one.
     */
    public static DebugHttpOverlay getInstance(){
        if(instance == null){
            synchronized (DebugHttpOverlay.class){
                if(instance == null){
                    instance = new DebugHttpOverlay();
                }
            }
        }
        return instance;
    }


    /**
     * The posted task uses adapter, which only show assigns, so messages can be added only after
     * the overlay has been shown once.
     */
    public void addMessage(final String message){
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addItem(message);
            }
        });
    }

    public void show(final Activity context){
        if (getInstance().isShowing) return;
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_TOUCH_MODAL passes touches outside the overlay to the windows behind it, and
        // NOT_FOCUSABLE leaves key input such as Back with the app.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // No parent, because the view is attached directly to the WindowManager rather than to a
        // view hierarchy.
        final ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.framework_layout_debug_http_message, null);
        root.setOnTouchListener(DebugHttpOverlay.this);
        RecyclerView rvList = root.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setHasFixedSize(true);
        adapter = new MessageAdapter();
        rvList.setAdapter(adapter);

        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowManager != null) {
                    // Removes the window and empties the list; the next show creates a new adapter
                    // over the same list.
                    windowManager.removeView(root);
                    isShowing =false;
                    messages.clear();
                }
            }
        });

        root.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messages.clear();
                adapter.notifyDataSetChanged();
            }
        });

        if (windowManager != null) {
            windowManager.addView(root, layoutParams);
            isShowing =true;
        }
    }


    /**
     * ACTION_DOWN records the Y position, and each ACTION_MOVE shifts layoutParams.y by the change
     * since the last event, then reapplies it. For example, down at 400 and a move to 430 adds 30
     * to y. Returning true consumes every event, so the root receives the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getRawY() - lastTouchY);
                if (windowManager != null) {
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);
                }
                lastTouchY = (int) event.getRawY();
                break;
        }
        return true;
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framework_layout_debug_http_message_item, parent, false);
            return new MessageAdapter.MessageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.messageText.setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            // Equal to messages.size() in both branches.
            return messages.isEmpty() ? 0 : messages.size();
        }

        /**
         * Appends to the shared list and rebinds every row on each addition.
         */
        public void addItem(String item){
            messages.add(item);
            notifyDataSetChanged();
        }

        public class MessageHolder extends RecyclerView.ViewHolder {

            public TextView messageText;

            public MessageHolder(@NonNull View itemView) {
                super(itemView);
                messageText = itemView.findViewById(R.id.tv_message);
            }
        }
    }
}
