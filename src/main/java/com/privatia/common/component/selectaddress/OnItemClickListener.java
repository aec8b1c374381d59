/*
 * Callback for a clicked row, given its view, item and position.
 */
package com.privatia.common.component.selectaddress;

import android.view.View;

/**
 * recycleView 自定义的点击事件
 */
public interface OnItemClickListener<T> {

    void onClick(View view, T t, int position);
}
