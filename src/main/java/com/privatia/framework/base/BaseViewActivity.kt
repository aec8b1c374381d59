package com.privatia.framework.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Sets the content view through data binding: the layout from getContentViewResId becomes
 * mBinding, bound to this activity's lifecycle.
 */
abstract class BaseViewActivity<B : ViewDataBinding> : BaseSwipeBackActivity() {
    lateinit var mBinding: B

    val binding: B
        get() = mBinding

    abstract fun getContentViewResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getContentViewResId())
        mBinding.lifecycleOwner = this
    }
}
