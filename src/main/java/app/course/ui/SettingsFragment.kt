/*
 * Most settings are read from and written to the repository's preferences. The school year and the
 * score profile instead go through the repository's setters. Both named lists are observed with
 * the view's lifecycle, and each emission resets the drop-down's text, adapter and click listener,
 * so a listener always indexes the list it was built from. Rename and delete need a stored name
 * first, and deletions run only after a ConfirmationDialog.
 */
package app.course.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.dialogs.ConfirmationDialog
import app.dialogs.SchoolYearFragment
import app.dialogs.ScoreProfileFragment
import app.dialogs.YearPickerFragment
import app.ui.binding.LargeFormBinding
import app.util.PreferenceKey
import app.viewmodel.DeleteScoreProfileJob
import app.viewmodel.SettingsViewModel
import app.viewmodel.deleteSchoolYear
import com.denizd.qwark.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * The settings screen. School year: drop-down 1 selects it, buttons 1 to 4 add, rename, delete
 * and copy courses into it. Score profile: drop-down 2 selects it, buttons 5 to 7 add, rename and
 * delete. Drop-downs 3 and 4 set the grade type and the sort order, the switch shows the average.
 */
class SettingsFragment : BaseFragment() {
    lateinit var viewModel: SettingsViewModel
    private var binding: LargeFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    val getBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the observed lists outlive re-creation of the view.
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LargeFormBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.settings))
        // Clears any subtitle left by the previous screen.
        setSubtitle("")
        val repository = viewModel.gradeRepository
        val preferences = repository.preferences

        // The stored name shows until allYears first emits; after that the name is looked up by
        // currentSchoolYearId.
        getBinding.dropdown1.setText(preferences.getString(PreferenceKey.SCHOOL_YEAR_NAME, ""), false)
        // Observed with viewLifecycleOwner, so the observer stops with the view and a new view
        // gets a new one. If no year has the current id, the field is left empty.
        viewModel.allYears.observe(viewLifecycleOwner) { years ->
            getBinding.dropdown1.setText(years.find { it.yearId == repository.currentSchoolYearId }?.year ?: "", false)
            getBinding.dropdown1.setAdapter(ArrayAdapter(requireContext(), R.layout.dropdown_item, years.map { it.year }))
            // position indexes the years of this same emission, which is also the list the adapter
            // was built from.
            getBinding.dropdown1.setOnItemClickListener { _, _, position, _ -> repository.setCurrentSchoolYear(years[position]) }
        }
        getBinding.dropdown2.setText(preferences.getString(PreferenceKey.SCORE_PROFILE_NAME, ""), false)
        viewModel.allScoreProfiles.observe(viewLifecycleOwner) { profiles ->
            // adding a profile selects it (its id is stored before its row), so show the stored one
            getBinding.dropdown2.setText(profiles.find { it.scoreProfileId == repository.currentScoreProfileId }?.name ?: "", false)
            getBinding.dropdown2.setAdapter(ArrayAdapter(requireContext(), R.layout.dropdown_item, profiles.map { it.name }))
            getBinding.dropdown2.setOnItemClickListener { _, _, position, _ -> repository.setCurrentScoreProfile(profiles[position]) }
        }
        // Each choice stores a position rather than a name, so the order of each string array has
        // to stay fixed.
        choice(getBinding.dropdown3, R.array.grade_types, PreferenceKey.GRADE_TYPE)
        choice(getBinding.dropdown4, R.array.sort_orders, PreferenceKey.SORT_ORDER)
        // Set before the listener is attached, so restoring the value writes nothing back.
        getBinding.enabledSwitch.isChecked = preferences.getBoolean(PreferenceKey.SHOW_GRADE_AVERAGE, false)
        getBinding.enabledSwitch.setOnCheckedChangeListener { _, checked -> preferences.putBoolean(PreferenceKey.SHOW_GRADE_AVERAGE, checked) }

        // The name is read on each click rather than once, so a year or profile chosen in the
        // meantime is the one acted on.
        val yearName = { preferences.getString(PreferenceKey.SCHOOL_YEAR_NAME, "") }
        val profileName = { preferences.getString(PreferenceKey.SCORE_PROFILE_NAME, "") }
        getBinding.button1.setOnClickListener { showDialog(SchoolYearFragment()) }
        getBinding.button2.setOnClickListener {
            // The dialog gets the current name under "currentYear"; button1 opens the same dialog
            // without it.
            withSelection(yearName(), R.string.no_school_year_selected) { showDialog(SchoolYearFragment().withArgument("currentYear", it)) }
        }
        getBinding.button3.setOnClickListener {
            withSelection(yearName(), R.string.no_school_year_selected) {
                // the drop-downs follow the lists, so an action kept over a re-creation needs no view
                showDialog(ConfirmationDialog(getString(R.string.delete_school_year_confirmation, it)) {
                    // Runs only when the user confirms.
                    viewModel.deleteSchoolYear()
                })
            }
        }
        getBinding.button4.setOnClickListener {
            // Copying into the year needs one to be selected, so it shares the check;
            // YearPickerFragment gets no argument.
            withSelection(yearName(), R.string.no_school_year_selected) { showDialog(YearPickerFragment()) }
        }
        getBinding.button5.setOnClickListener { showDialog(ScoreProfileFragment()) }
        getBinding.button6.setOnClickListener {
            withSelection(profileName(), R.string.no_score_profile_selected) { showDialog(ScoreProfileFragment().withArgument("currentScoreProfile", it)) }
        }
        getBinding.button7.setOnClickListener {
            withSelection(profileName(), R.string.no_score_profile_selected) {
                showDialog(ConfirmationDialog(getString(R.string.delete_score_profile_confirmation, it)) {
                    // Launched in viewModelScope, so the deletion is tied to the view model rather
                    // than to this view or the dialog.
                    viewModel.viewModelScope.launch { DeleteScoreProfileJob(viewModel).execute() }
                })
            }
        }
    }

    /** A drop-down over a string array whose position is stored under the key. */
    private fun choice(dropDown: com.google.android.material.textfield.MaterialAutoCompleteTextView, items: Int, key: PreferenceKey) {
        val names = resources.getStringArray(items)
        // A stored position outside the array is clamped: 5 with three names shows the third, and
        // -1 shows the first. An empty array would throw, because coerceIn rejects an empty range.
        dropDown.setText(names[preferences().getInt(key).coerceIn(names.indices)], false)
        dropDown.setAdapter(ArrayAdapter(requireContext(), R.layout.dropdown_item, names))
        // Only the position is written; the text shown comes from the adapter's item.
        dropDown.setOnItemClickListener { _, _, position, _ -> preferences().putInt(key, position) }
    }

    private fun preferences() = viewModel.gradeRepository.preferences

    /** Runs the action with the selected name, or shows the warning when nothing is selected. */
    private fun withSelection(name: String, warning: Int, action: (String) -> Unit) {
        // A name made only of spaces also counts as no selection. The snackbar is anchored to the
        // activity's anchor view and tinted with the warning color.
        if (name.isBlank()) {
            Snackbar.make(getSnackbarAnchor(), getString(warning), Snackbar.LENGTH_LONG)
                .setBackgroundTint(requireContext().getColor(R.color.colorWarning)).show()
        } else {
            action(name)
        }
    }

    /**
     * Replaces any existing arguments with a single string entry and returns the same dialog, so
     * it can be passed straight to showDialog.
     */
    private fun <T : DialogFragment> T.withArgument(key: String, value: String): T =
        apply { arguments = Bundle().apply { putString(key, value) } }
}
