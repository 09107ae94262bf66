/*
 * Shows the courses from the target ParticipationFragment's view model as a list in a bottom
 * sheet. Tapping a course runs UpdateCourseYear with that course's courseId and closes the sheet.
 * onViewCreated sets participationFragment and loads the data, so it has to run before any click
 * can be handled.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.course.ui.ParticipationFragment
import app.school.model.CourseExam
import app.ui.adapter.CourseAdapter
import app.ui.binding.RecyclerDialogBinding
import app.viewmodel.LoadGradeItems
import app.viewmodel.UpdateCourseYear
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CoursePickerFragment2 : BottomSheetDialogFragment(), CourseAdapter.CourseClickListener {
    private lateinit var binding: RecyclerDialogBinding
    private lateinit var participationFragment: ParticipationFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The target must be a ParticipationFragment; a missing or different target makes this
        // cast throw.
        participationFragment = targetFragment as ParticipationFragment
        binding.apply {
            title.text = getString(R.string.pick_a_course)
            recyclerView.apply {
                // The list is fetched synchronously before the adapter is created, so the adapter
                // receives the full list when the sheet first lays out.
                val data =
                    participationFragment.viewModel.returnBlocking(LoadGradeItems(participationFragment.viewModel))
                // copies of the courses with the id reset to 0
                val items = data.map {
                    CourseExam(
                        it.name,
                        it.advanced,
                        it.icon,
                        it.colour,
                        it.average,
                        it.oralWeighting,
                        it.gradeCount,
                        it.participation,
                        it.time,
                        it.courseId,
                        it.yearId,
                        0
                    )
                }
                // This sheet is passed as the click listener, so taps on rows reach onCourseClick
                // and onCourseLongClick below.
                adapter = CourseAdapter(items, this@CoursePickerFragment2, null, false, 8)
                layoutManager = LinearLayoutManager(context)
                // Makes the RecyclerView run its layout animation on the next layout pass, after
                // the adapter and layout manager are set.
                scheduleLayoutAnimation()
            }
        }
    }

    override fun onCourseClick(course: CourseExam) {
        // Only the courseId of the tapped copy is passed on. The sheet is dismissed straight away,
        // without waiting for the async update to finish.
        participationFragment.viewModel.doAsync(
            UpdateCourseYear(
                participationFragment.viewModel,
                course.courseId
            )
        )
        dismiss()
    }

    /**
     * Long presses are deliberately ignored in this picker.
     */
    override fun onCourseLongClick(course: CourseExam) {
        // nothing
    }

    override fun onDetach() {
        super.onDetach()
    }
}
