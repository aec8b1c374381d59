package app.mvp.contract

/**
 * Marker for a view that a presenter is attached to (MvpActivity, MvpFragment).
 */
interface MvpView
