/*
 * Text input sheet that creates a score profile or renames the current one through the target
 * SettingsFragment's view model. The "currentScoreProfile" argument switches it to edit mode.
 * Confirming with non-blank text launches InitNewFinalScoreJob for a new profile, or
 * UpdateScoreProfileTask for a rename. A rename also puts the new name into the settings screen's
 * second dropdown.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.course.ui.SettingsFragment
import app.viewmodel.InitNewFinalScoreJob
import app.viewmodel.UpdateScoreProfileTask
import androidx.lifecycle.viewModelScope
import com.denizd.qwark.R
import kotlinx.coroutines.launch

class ScoreProfileFragment : TextInputSheet() {

    private lateinit var settingsFragment: SettingsFragment
    /**
     * Empty means create mode; otherwise it holds the profile name being renamed.
     */
    private var scoreProfile: String = ""
    /**
     * Wraps the inherited getBinding() call so the code can read it like a property.
     */
    private val getBinding get() = getBinding()

    override fun onConfirm() {
        // Null text or whitespace-only text counts as empty.
        val editTextEmpty = getBinding.editText.text?.isBlank() ?: true

        if (editTextEmpty) {
            getBinding.editText.error = getString(R.string.field_empty)
        } else {
            // Create mode passes only the entered name to InitNewFinalScoreJob.
            if (scoreProfile == "") {
                settingsFragment.viewModel.viewModelScope.launch {
                    InitNewFinalScoreJob(
                        viewModel = settingsFragment.viewModel,
                        profileName = getBinding.editText.text.toString()
                    ).execute()
                }
            } else {
                // Rename mode passes only the new name; which profile changes is left to
                // UpdateScoreProfileTask.
                settingsFragment.viewModel.viewModelScope.launch {
                    UpdateScoreProfileTask(
                        viewModel = settingsFragment.viewModel,
                        name = getBinding.editText.text.toString()
                    ).run()
                }
                // The dropdown is updated at once, without waiting for the launched task.
                settingsFragment.getBinding.dropdown2.setText(getBinding.editText.text.toString())
            }
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target must be a SettingsFragment; onConfirm depends on this having run first.
        settingsFragment = targetFragment as SettingsFragment
        getBinding.textInputLayout.hint = getString(R.string.score_profile)

        if (scoreProfile != "") {
            // EDIT ITEM
            getBinding.title.text = getString(R.string.edit_score_profile)
            getBinding.createButton.text = getString(R.string.confirm)
            getBinding.editText.setText(scoreProfile)
        } else {
            // NEW ITEM
            getBinding.title.text = getString(R.string.add_score_profile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing or null "currentScoreProfile" keeps create mode.
            val score = it.getString("currentScoreProfile")

            if (score != null) {
                scoreProfile = score
            }
        }
    }

    /**
     * This sheet holds no extra resources to release.
     */
    override fun onSheetDestroyed() {
        // nothing
    }

    override fun onDetach() {
        super.onDetach()
    }
}
