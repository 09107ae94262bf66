/*
 * Lets the user pick another school year from a bottom-sheet list and copy its courses through the
 * target SettingsFragment's view model. The list comes from the view model's allYears LiveData
 * value with the current school year left out, and a click launches copyCourses in the view
 * model's scope, shows a snackbar on the settings screen and closes the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.denizd.qwark.R
import com.google.android.material.snackbar.Snackbar
import app.course.ui.SettingsFragment
import app.school.model.SchoolYear
import app.ui.adapter.SchoolYearAdapter
import app.ui.binding.RecyclerDialogBinding
import app.viewmodel.copyCourses
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class YearPickerFragment : BottomSheetDialogFragment(), SchoolYearAdapter.SchoolYearClickListener {

    private var _binding: RecyclerDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var settingsTargetFragment: SettingsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settingsTargetFragment = targetFragment as SettingsFragment

        binding.title.text = getString(R.string.pick_a_year)

        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.layoutManager = layoutManager

        // Offer every year except the one that is currently selected
        val schoolYears =
            settingsTargetFragment.viewModel.allYears?.value?.filter {
                it.yearId != settingsTargetFragment.viewModel.gradeRepository.currentSchoolYearId
            } ?: ArrayList()

        // The adapter receives an empty list when allYears or its current value is null.
        recyclerView.adapter = SchoolYearAdapter(schoolYears, this)
        recyclerView.scheduleLayoutAnimation()
    }

    override fun onSchoolYearClick(schoolYear: SchoolYear) {
        val yearId = schoolYear.yearId
        val viewModel = settingsTargetFragment.viewModel
        // The copy runs in viewModelScope rather than in a scope of this dialog, so it keeps going
        // after dismiss and is bound to the view model's lifetime instead.
        viewModel.viewModelScope.launch {
            viewModel.copyCourses(yearId)
        }
        // Attached to the screen's snackbar anchor because this dialog goes away next; it is shown
        // without waiting for the copy.
        Snackbar.make(
            settingsTargetFragment.snackbarAnchor,
            settingsTargetFragment.getString(R.string.copy_courses_success),
            Snackbar.LENGTH_LONG
        ).show()
        dismiss()
    }
}
