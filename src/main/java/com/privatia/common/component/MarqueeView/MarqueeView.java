/*
 * A ViewFlipper that shows one message at a time in a TextView and animates between them on a
 * timer. Styled attributes read once in the constructor set the interval, animation duration, text
 * style, alignment and slide direction. startWithMessages takes a list of CharSequence or
 * IMarqueeItem items, while startWithText waits for the first layout, cuts the text into
 * width-sized chunks and uses those chunks as the messages. Both then post beginMarquee, which
 * shows message 0 and, at the end of each in-animation, binds the next message into a child slot.
 * Each child's tag carries its message index, which getPosition reads for the click listener.
 */
package com.privatia.common.component.MarqueeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.core.content.res.ResourcesCompat;

import com.privatia.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义走马灯效果view  跑马灯
 */
public class MarqueeView<T> extends ViewFlipper {
    /**
     * Values of the mvGravity attribute, turned into Gravity flags in readAttributes.
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Values of the mvDirection attribute; each one picks an in/out animation pair in
     * readAttributes.
     */
    public static final int DIRECTION_BOTTOM = 0;
    public static final int DIRECTION_TOP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_LEFT = 3;
    /**
     * Milliseconds between flips, applied through setFlipInterval once at the end of
     * readAttributes.
     */
    public int flipInterval = 3000;
    /**
     * True only when mvAnimDuration is present; otherwise the loaded animations keep their own
     * durations and animDuration is unused.
     */
    public boolean hasAnimDuration = false;
    public int animDuration = 1000;
    /**
     * Passed to TextView.setTextSize, so it is in sp; setTextMessages also divides the width by
     * it.
     */
    public int textSize = 14;
    public int textColor = 0xFF000000;
    public boolean singleLine = false;
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public int direction = DIRECTION_BOTTOM;
    /**
     * Default animation pair, used by the one-argument startWithMessages and by startWithText.
     */
    @AnimRes
    public int inAnimRes = R.anim.common_anim_bottom_in;
    @AnimRes
    public int outAnimRes = R.anim.common_anim_top_out;
    /**
     * Index into messages of the item most recently bound to a TextView; wraps to 0 after the last
     * item.
     */
    public int currentIndex;
    public List<? extends Object> messages;
    /**
     * Set at the start of an in-animation and cleared at its end; an in-animation that starts
     * while it is still set is cancelled.
     */
    public boolean animating = false;
    public MarqueeItemClickListener onItemClickListener;
    public Typeface typeface;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * 这里的messages可以换成自己的数据
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        // messages starts as an empty list, so getMessages returns a list rather than null before
        // anything is set.
        super(context, attrs);

        messages = new ArrayList<>();

        readAttributes(context, attrs, 0);
    }

    /**
     * Looks at the child after the displayed one, modulo 3; if there is none, builds a TextView
     * from the current style fields, otherwise rebinds that existing child. Because new views are
     * only added when that slot is empty, the flipper never holds more than three children. Style
     * fields and the typeface reach only newly built views.
     */
    private TextView createOrReuseTextView(final Object item) {
        final TextView tv;
        final View view = getChildAt((getDisplayedChild() + 1) % 3);
        if (view == null) {
            tv = new TextView(getContext());
            tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setIncludeFontPadding(true);
            tv.setSingleLine(singleLine);
            if (singleLine) {
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (typeface != null) {
                tv.setTypeface(typeface);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getPosition(), (TextView) v);
                    }
                }
            });
        } else {
            tv = (TextView) view;
        }

        final CharSequence text;
        // A null item, or any type other than CharSequence or IMarqueeItem, shows as empty text.
        if (item instanceof CharSequence) {
            text = (CharSequence) item;

        } else if (item instanceof IMarqueeItem) {
            text = ((IMarqueeItem) item).marqueeMessage();
        } else {
            text = "";
        }
        tv.setText(text);
        // getPosition reads this tag back from the current view, so the click listener gets the
        // message index and not the child index.
        tv.setTag(currentIndex);  //通过Tag传递position
        return tv;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Common_MarqueeViewStyle, defStyleAttr, 0);
        // 拿到自定义属性So Easy
        flipInterval = a.getInteger(R.styleable.Common_MarqueeViewStyle_Common_mvInterval, flipInterval);
        hasAnimDuration = a.hasValue(R.styleable.Common_MarqueeViewStyle_Common_mvAnimDuration);
        animDuration = a.getInteger(R.styleable.Common_MarqueeViewStyle_Common_mvAnimDuration, animDuration);
        // The default here is false, not the field's previous value.
        singleLine = a.getBoolean(R.styleable.Common_MarqueeViewStyle_Common_mvSingleLine, false);
        // The default 14 is kept unless the attribute exists. getDimension returns pixels, and Utils.px2sp
        // is then applied to that value.
        if (a.hasValue(R.styleable.Common_MarqueeViewStyle_Common_mvTextSize)) {
            // Utils.px2sp is applied to the result, so textSize stays in the same units as the
            // default of 14.
            textSize = (int) a.getDimension(R.styleable.Common_MarqueeViewStyle_Common_mvTextSize, textSize);
            textSize = Utils.px2sp(context, textSize);
        }
        textColor = a.getColor(R.styleable.Common_MarqueeViewStyle_Common_mvTextColor, textColor);
        // A resource id of 0 means no font was given, so typeface stays null until setTypeface is
        // called.
        int fontId = a.getResourceId(R.styleable.Common_MarqueeViewStyle_Common_mvFont, 0);
        if (fontId != 0) {
            typeface = ResourcesCompat.getFont(context, fontId);
        }

        int align = a.getInt(R.styleable.Common_MarqueeViewStyle_Common_mvGravity, ALIGN_LEFT);
        // An unrecognised align value leaves gravity at its left and vertically centred default.
        switch (align) {
            case ALIGN_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;
            case ALIGN_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        if (a.hasValue(R.styleable.Common_MarqueeViewStyle_Common_mvDirection)) {
            direction = a.getInt(R.styleable.Common_MarqueeViewStyle_Common_mvDirection, direction);
            // Any unknown number falls through to the bottom-in, top-out pair, but the direction
            // field keeps that unknown number.
            switch (direction) {
                default:
                case DIRECTION_BOTTOM:
                    inAnimRes = R.anim.common_anim_bottom_in;
                    outAnimRes = R.anim.common_anim_top_out;
                    break;
                case DIRECTION_TOP:
                    inAnimRes = R.anim.common_anim_top_in;
                    outAnimRes = R.anim.common_anim_bottom_out;
                    break;
                case DIRECTION_RIGHT:
                    inAnimRes = R.anim.common_anim_right_in;
                    outAnimRes = R.anim.common_anim_left_out;
                    break;
                case DIRECTION_LEFT:
                    inAnimRes = R.anim.common_anim_left_in;
                    outAnimRes = R.anim.common_anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.common_anim_bottom_in;
            outAnimRes = R.anim.common_anim_top_out;
        }
        a.recycle();

        setFlipInterval(flipInterval);
    }

    // 开启动画
    private void postStart(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // Posting defers beginMarquee to the UI thread's message queue, so it runs after the
        // caller returns, for example after the layout callback in startWithTextOnLayout.
        post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 开启摇摆动画
                 */
                beginMarquee(inAnim, outAnim);
            }
        });
    }

    private void setAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        // Fresh Animation objects are loaded on every call, so the listener in beginMarquee is
        // attached to the in-animation that was just set.
        Animation animIn = AnimationUtils.loadAnimation(getContext(), inAnim);
        if (hasAnimDuration)
            animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (hasAnimDuration)
            animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * Restarts from scratch: it drops all children and resets to message 0, so calling it again
     * replaces a running marquee.
     */
    private void beginMarquee(@AnimRes int inAnim, @AnimRes int outAnim) {
        removeAllViews();  //   移除之前的view
        clearAnimation();

        // An empty or null list throws here, inside the posted Runnable.
        if (messages == null || messages.isEmpty()) {
            throw new RuntimeException("The messages cannot be empty!");
        }
        currentIndex = 0;
        addView(createOrReuseTextView(messages.get(0))); //  加入当前的view

        setAnimations(inAnim, outAnim);   //  设置动画
        startFlipping();  // ViewFlipper的方法

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advances with wrap-around; with 3 messages the index goes 0, 1, 2, 0.
                    currentIndex++;
                    if (currentIndex >= messages.size()) {
                        currentIndex = 0;
                    }

                    // Binds the next message into the slot after the displayed child, so it is
                    // ready before the next flip.
                    View view = createOrReuseTextView(messages.get(currentIndex));
                    // Only a freshly built view has no parent; a reused child is already in the
                    // flipper.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * 设置消息内容        这个部分重点
     */
    private void setTextMessages(String textOnLayout, @AnimRes int inAnim, @AnimRes int outAnim) {
        // Splits the text into chunks of rate characters. Example: Utils.px2dip gives 300 and textSize is
        // 14, so rate is 21. A length of 50 then gives 3 chunks: [0,21), [21,42) and [42,50).
        int length = textOnLayout.length();
        List result = new ArrayList<>();

        // A zero result throws; this method is only reached from the layout callback, after the
        // view has been measured.
        int widthPx = Utils.px2dip(getContext(), getWidth());
        if (widthPx == 0) throw new RuntimeException("Please set the width of MarqueeView !");

        int rate = widthPx / textSize;  //  每行可显示的字数

        if (length <= rate) {
            result.add(textOnLayout);
        } else {
            int size = length / rate + (length % rate !=0?1:0);
            for (int i = 0; i < size; i++) {
                int startIndex = i * rate;
                int endIndex = (i + 1) * rate;
                // The last chunk is clamped to the text length, so it may be shorter than rate.
                if(endIndex >= length){
                    endIndex = length;
                }
                result.add(textOnLayout.substring(startIndex, endIndex));
            }
        }

        // The chunks become a list of their own, so a list passed to setMessages is left as it was.
        messages = result;
        postStart(inAnim, outAnim); // post是new一个Runnable 在开始动画
                                    // postStart 调用 beginMarquee(inAnim, outAnim);
    }

    public List<? extends Object> getMessages() {
        return messages;
    }

    public int getPosition() {
        // This relies on every child having been built by createOrReuseTextView, which sets the
        // integer tag.
        View currentView = getCurrentView();
        return (int) currentView.getTag();
    }

    /**
     * 开始滚动
     * @param data 数据
     */
    public void startWithMessages(List<? extends Object> data) {
        startWithMessages(data, inAnimRes, outAnimRes);
    }

    public void startWithMessages(List<? extends Object> data, @AnimRes int inAnim, @AnimRes int outAnim) {
        // Nothing is started when Utils.isEmpty(data) is true.
        if (Utils.isEmpty(data)) return;

        // The list is kept by reference and the start is posted, so it runs later on the UI
        // thread.
        setMessages(data);
        postStart(inAnim, outAnim);
    }

    /**
     * 开始滚动
     * @param content 内容
     */
    public void startWithText(String content) {
        // Uses the default animation pair and defers the work to the next layout pass.
        startWithTextOnLayout(content, inAnimRes, outAnimRes);
    }

    public void setMessages(List<? extends Object> data) {
        // This does not restart the flipper; the new list is read at the next in-animation end or
        // the next beginMarquee.
        this.messages = data;
    }

    public void setOnItemClickListener(MarqueeItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置字体样式
     */
    public void setTypeface(Typeface typeface) {
        // Affects only TextViews built after this call.
        this.typeface = typeface;
    }

    /**
     * 在页面渲染完成后开始
     */
    public void startWithTextOnLayout(final String content,
                                      @AnimRes final int inAnim,
                                      @AnimRes final int outAnim) {
        // Null or empty content is ignored.
        if(TextUtils.isEmpty(content)) return;

        // The listener removes itself on its first call, so the text is split once, using the
        // width from that layout; removeOnGlobalLayoutListener needs API 16, and older versions
        // use the earlier method name.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                setTextMessages(content, inAnim, outAnim);
            }
        });
    }

    /**
     * 跑马灯条目的点击事件
     */
    public interface MarqueeItemClickListener {
        /**
         * position is the message index taken from the view's tag.
         */
        void onItemClick(int position, TextView textView);
    }
}
