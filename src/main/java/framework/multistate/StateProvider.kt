package framework.multistate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zy.multistatepage.MultiStateContainer

/**
 * 状态视图提供者基类
 */
abstract class StateProvider {
    
    /**
     * 创建状态视图
     */
    abstract fun createView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View
    
    /**
     * 绑定视图
     */
    abstract fun bindView(view: View)
}
