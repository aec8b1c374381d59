/*
 * Runs a suspending API call on Dispatchers.Default and returns its response; exceptions propagate
 * to the caller.
 */
package app.network

import app.config.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    suspend fun <T> apiCall(api:suspend ()-> ApiResponse<T>): ApiResponse<T> {

        return withContext(Dispatchers.Default) {
            api()
        }
    }
}
