/*
 * Base ViewModel with two helpers that run a block on the IO dispatcher. One helper doesn't wait,
 * and the other waits for the block's result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

open class QwarkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The block runs in viewModelScope, so it is cancelled with the ViewModel.
     */
    fun doAsync(block: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                block()
            }
        }
    }

    /**
     * runBlocking stops the calling thread until the IO block returns its value.
     */
    fun <T> returnBlocking(block: () -> T): T = runBlocking {
        withContext(Dispatchers.IO) {
            block()
        }
    }
}
