/*
 * Text input sheet that adds a new school year or renames the current one through the target
 * SettingsFragment's view model. A "currentYear" argument puts it in edit mode. onConfirm rejects
 * blank input. It then launches either InsertSchoolYearJob or UpdateSchoolYearTask, and in edit
 * mode also sets the new name in the settings screen's first dropdown.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.course.ui.SettingsFragment
import app.school.model.SchoolYear
import app.viewmodel.InsertSchoolYearJob
import app.viewmodel.UpdateSchoolYearTask
import androidx.lifecycle.viewModelScope
import com.denizd.qwark.R
import kotlinx.coroutines.launch

class SchoolYearFragment : TextInputSheet() {

    private lateinit var settingsFragment: SettingsFragment
    /**
     * Empty means add mode; otherwise it holds the year name being edited.
     */
    private var schoolYear: String = ""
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
            // Add mode inserts a SchoolYear with id 0.
            if (schoolYear == "") {
                settingsFragment.viewModel.viewModelScope.launch {
                    InsertSchoolYearJob(
                        viewModel = settingsFragment.viewModel,
                        schoolYear = SchoolYear(getBinding.editText.text.toString(), 0)
                    ).execute()
                }
            } else {
                // Edit mode passes only the new name; which year changes is left to
                // UpdateSchoolYearTask.
                settingsFragment.viewModel.viewModelScope.launch {
                    UpdateSchoolYearTask(
                        viewModel = settingsFragment.viewModel,
                        name = getBinding.editText.text.toString()
                    ).run()
                }
                // The dropdown shows the new name right away, before the launched update finishes.
                settingsFragment.getBinding.dropdown1.setText(getBinding.editText.text.toString())
            }
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target must be a SettingsFragment, and this must run before onConfirm uses
        // settingsFragment.
        settingsFragment = targetFragment as SettingsFragment
        getBinding.textInputLayout.hint = getString(R.string.school_year_cap)

        if (schoolYear != "") {
            // EDIT ITEM
            getBinding.title.text = getString(R.string.edit_school_year)
            getBinding.createButton.text = getString(R.string.confirm)
            getBinding.editText.setText(schoolYear)
        } else {
            // NEW ITEM
            getBinding.title.text = getString(R.string.add_school_year)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing or null "currentYear" keeps add mode.
            val year = it.getString("currentYear")

            if (year != null) {
                schoolYear = year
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
