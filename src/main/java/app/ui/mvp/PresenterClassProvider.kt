/*
 * Supplies the presenter class that MvpFragment instantiates through its public no-argument
 * constructor.
 */
package app.ui.mvp

import app.mvp.contract.PresenterLifecycle

interface PresenterClassProvider<P : PresenterLifecycle> {

    fun getPresenterClass(): Class<out P>
}
