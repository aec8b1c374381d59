package app.common

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.config.ApiResponse
import ui.base.BaseViewModel

suspend fun <T> BaseViewModel.handleRequest(
    response: ApiResponse<T>,
    // 建议外部进来的回调具备 CoroutineScope，可随意 launch 子协程
    success: suspend CoroutineScope.(ApiResponse<T>) -> Unit,
    // 返回 true 表示“已处理”，不再推送到 errorResponseLiveData
    error: suspend CoroutineScope.(ApiResponse<T>) -> Boolean = { false }
) {
    // 用结构化并发保证 success 完全执行完毕再往下走
    coroutineScope {
        // Only code 200 is success. Every other code, including other 2xx codes, goes to
        // error.
        if (response.code == 200) {
            // Loading is turned off only on this path. Errors leave it on.
            loadingLiveData.postValue(false)
            success(response)
        } else {
            val handled = error(response)
            if (!handled) errorResponseLiveData.postValue(response)
        }
    }
}

/**
 * The form with only a success block, so `handleRequest(response) { … }` binds the lambda to
 * success; an error goes to errorResponseLiveData.
 */
suspend fun <T> BaseViewModel.handleRequest(
    response: ApiResponse<T>,
    success: suspend CoroutineScope.(ApiResponse<T>) -> Unit
) = handleRequest(response, success, { false })


/**
 * @param tryBlock         执行块
 * @param catchBlock       异常块
 * @param finallyBlock     收尾块（finally）
 */
fun BaseViewModel.launch(
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.() -> Unit = {},
    finallyBlock: suspend CoroutineScope.() -> Unit = {}
) {
    // 在当前 ViewModel 的作用域下启动协程
    viewModelScope.launch {
        // Coroutine cancellation is also an Exception, so cancelling the scope posts to
        // exceptionLiveData and runs catchBlock.
        try {
            // 显示加载动画
            loadingLiveData.postValue(true)
            tryBlock()
        } catch (e: Exception) {
            // 发送异常信息到 LiveData
            exceptionLiveData.postValue(e)
            // catchBlock does not receive the exception.
            catchBlock()
        } finally {
            // 无论成功或失败，都会执行
            finallyBlock()
        }
    }
}

/**
 * The form with only a try block, so `launch { … }` binds the lambda to tryBlock.
 */
fun BaseViewModel.launch(tryBlock: suspend CoroutineScope.() -> Unit) = launch(tryBlock, {}, {})
