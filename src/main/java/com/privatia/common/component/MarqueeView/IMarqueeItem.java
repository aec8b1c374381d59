package com.privatia.common.component.MarqueeView;

/**
 * An item MarqueeView can show: it shows the text marqueeMessage returns.
 */
public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
