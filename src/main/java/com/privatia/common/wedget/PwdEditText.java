/*
 * A numeric EditText whose own text is transparent; it draws a row of six filled boxes and a dot
 * in each box for every digit typed. onTextChanged copies the text into inputText, restores the
 * previous text when the input would go past maxLength, and calls the listener once six digits are
 * present. onDraw places the boxes from boxSize and the padding, not from the measured width. In
 * AT_MOST mode onMeasure makes the height the width divided by maxLength.
 */
package com.privatia.common.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class PwdEditText extends AppCompatEditText {

    public interface OnPwdTextChangeListener {
        void onPwdComplete(String pwd);
    }

    public Paint boxPaint, borderPaint, dotPaint;
    public int horizontalPadding,
            verticalPadding,
            boxSize,
            maxLength,
            activeColor,
            borderColor,
            boxColor,
            dotColor;
    public List boxRects;
    public String inputText;
    public Context context;
    public OnPwdTextChangeListener onPwdTextChangeListener;

    public PwdEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnPwdTextChangeListener(OnPwdTextChangeListener onPwdTextChangeListener) {
        this.onPwdTextChangeListener = onPwdTextChangeListener;
    }

    private void initView() {
        // A fully transparent colour hides the typed digits, so only the drawn dots show.
        setTextColor(0x00FFFFFF);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // These values are pixel sizes, so they depend on screen density.
        horizontalPadding = (int) dpToPx(4);
        verticalPadding = (int) dpToPx(4);
        boxSize = (int) dpToPx(38);
        activeColor = 0xFFFF4081;
        borderColor = 0xFFD0D0D0;
        boxColor = 0xFFE4E4E4;
        dotColor = 0xFF424242;
        borderPaint = new Paint();
        boxPaint = new Paint();
        dotPaint = new Paint();
        // Rebuilt on every draw; the dot loop looks up each digit's box by index.
        boxRects = new ArrayList<RectF>();
        // inputText is non-null from here on, which lets onTextChanged run past its guard.
        inputText = "";
        maxLength = 6;
        // With no background, long press, selection or cursor, only the drawn boxes are visible.
        setBackgroundDrawable(null);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    public void clearPassword() {
        // setText fires onTextChanged, which resets inputText to empty.
        setText("");
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //set up border paint
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);

        //set up box paint
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(boxColor);

        //set up dot paint
        dotPaint.setTextSize(18);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        int newBoxSize = boxSize;
        // draw boxes
        boxRects.clear();
        for (int i = 0; i < maxLength; i++) {
            // Box i runs from i*boxSize + horizontalPadding to (i+1)*boxSize - horizontalPadding;
            // at density 3, boxSize 114 and padding 12, box 1 runs from 126 to 216.
            RectF rect = new RectF(i * newBoxSize + horizontalPadding,
                    verticalPadding,
                    i * newBoxSize + boxSize - horizontalPadding,
                    boxSize - verticalPadding
            );

            // The corner radius of 9 is in pixels.
            canvas.drawRoundRect(rect, 9, 9, boxPaint);

            boxRects.add(rect);
        }

        //draw dot
        for (int i = 0; i < inputText.length(); i++) {
            RectF rect = (RectF)boxRects.get(i);
            canvas.drawCircle(rect.centerX(), rect.centerY(), dpToPx(5), dotPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // For example, a width of 600 gives a height of 100 when maxLength is 6.
                heightSize = widthSize / maxLength;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // called by the superclass constructor before the fields are set up
        if (inputText == null)
            return;
        // Text longer than maxLength is replaced by the previous inputText, with the cursor moved
        // to the end.
        if (text.toString().length() <= maxLength) {
            inputText = text.toString();
        } else {
            setText(inputText);
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }

        // The check uses the literal 6, not maxLength.
        if (onPwdTextChangeListener != null && inputText.length() == 6) {
            onPwdTextChangeListener.onPwdComplete(inputText);
        }
    }

    private int dpToPx(float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel.
        return (int) (dps * scale + 0.5f);
    }
}
