package app.viewmodel

import android.app.Application

/**
 * A view model whose screens hand it actions: [execute] runs one off the main thread, [query]
 * runs one that only builds a result, such as a LiveData, at once.
 */
open class AsyncViewModel(application: Application) : QwarkViewModel(application) {

    fun execute(action: () -> Unit) = doAsync(action)

    fun <T> query(action: () -> T): T = action()
}
