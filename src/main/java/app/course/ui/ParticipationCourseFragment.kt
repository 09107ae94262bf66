/*
 * Bottom sheet for one course of today's school day. It must be shown with a ParticipationFragment
 * as its target and the course in its arguments. The start button shows SessionSheetFragment in
 * this sheet's own child fragment manager. The remove button unlinks the course from the view
 * model's school day in the current school year through doAsync. It then closes the sheet at once,
 * without waiting for that work.
 */
package app.course.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.dialogs.SessionSheetFragment
import app.util.AppHelper
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet of one course of the participation screen: it starts a class session
 * (SessionSheetFragment, shown as its child) or takes the course off today's school day.
 */
class ParticipationCourseFragment : BottomSheetDialogFragment() {
    lateinit var participationFragment: ParticipationFragment
    var courseId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.participation_course_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cast, so the sheet fails at this point unless its target is a ParticipationFragment.
        participationFragment = targetFragment as ParticipationFragment
        val course = AppHelper.getCourse(arguments)
        courseId = course.courseId
        ViewCompat.requireViewById<TextView>(view, R.id.title).text = course.name
        ViewCompat.requireViewById<View>(view, R.id.start_session_button).setOnClickListener {
            SessionSheetFragment().show(childFragmentManager, null)
        }
        ViewCompat.requireViewById<View>(view, R.id.remove_course_button).setOnClickListener {
            val viewModel = participationFragment.viewModel
            viewModel.doAsync {
                viewModel.repository.dao.deleteCourseSchooldayRelation(
                    courseId, viewModel.schoolDay, viewModel.repository.currentSchoolYearId
                )
            }
            // Dismissed straight after queuing the work, so the sheet closes even before the link
            // is gone.
            dismiss()
        }
    }
}
