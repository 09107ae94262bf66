package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Keeps a confirmation dialog's text and action across the dialog's re-creation.
 */
class ActionHolder : ViewModel() {
    @JvmField
    var title: String? = null

    @JvmField
    var onAction: () -> Unit = {}
}
