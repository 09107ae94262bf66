/*
 * Offers four actions for one FinalGrade in a bottom sheet. The grade is read from arguments in
 * onCreate, before any view callback uses it, and the dialog must be shown with a FinalsFragment
 * target. Each row gets a FinalGradeOptionsClickListener with an index from 0 to 3. The listener
 * reads the dialog's finalGrade and acts through the fragment: it opens an edit or course-picker
 * dialog, navigates to the linked course's grades, or asks to confirm a clear. Every branch
 * dismisses this dialog after acting.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.course.ui.ClearFinalGradeAction
import app.course.ui.CourseGradesFragment
import app.course.ui.FinalsFragment
import app.school.model.FinalGrade
import app.ui.binding.FourRowBinding
import app.util.AppHelper
import app.viewmodel.LoadSchoolYear
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.runBlocking

/**
 * The options dialog for a single final grade
 */
class FinalGradeOptionsDialog : BottomSheetDialogFragment() {

    private var _binding: FourRowBinding? = null
    private val binding: FourRowBinding get() = _binding!! // this property is only valid while the view exists.

    /**
     * Assigned in onCreate; the nested listener reads it, so it must be set before any row is
     * clicked.
     */
    private lateinit var finalGrade: FinalGrade

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finalGrade = AppHelper.getFinalGrade(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FourRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val finalsFragment = targetFragment as FinalsFragment

        // An empty grade name falls back to the generic final_grade string in the title.
        binding.titleText.text = getString(R.string.options_for_final_grade, finalGrade.name.run { if (isEmpty()) getString(R.string.final_grade) else this })

        // hide the link button if we're dealing with an exam
        if (finalGrade.type == "exam") binding.row2.visibility = View.GONE
        // hide the linked course button if nothing is assigned
        if (finalGrade.courseId == -1) binding.row3.visibility = View.GONE

        // edit grade
        binding.row1.setOnClickListener(
            FinalGradeOptionsClickListener(0, this, finalsFragment)
        )

        // link grade
        binding.row2.setOnClickListener(
            FinalGradeOptionsClickListener(1, this, finalsFragment)
        )

        // view linked course
        binding.row3.setOnClickListener(
            FinalGradeOptionsClickListener(2, this, finalsFragment)
        )
        // clear grade
        binding.row4.setOnClickListener(
            FinalGradeOptionsClickListener(3, this, finalsFragment)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Index 0 edits, 1 links, 2 opens the linked course and 3 clears; any other index does
     * nothing.
     */
    class FinalGradeOptionsClickListener(private val index: Int, private val dialog: FinalGradeOptionsDialog, private val fragment: FinalsFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {

                // edit grade
                0 -> {
                    // The edit dialog gets the same finalGrade through AppHelper's argument
                    // helper.
                    fragment.showDialog(FinalGradeEditFragment().also {
                        AppHelper.setFinalGrade(it, dialog.finalGrade)
                    })
                    dialog.dismiss()
                }

                // link grade
                1 -> {
                    fragment.showDialog(CoursePickerFragment().also {
                        AppHelper.setFinalGrade(it, dialog.finalGrade)
                    })
                    dialog.dismiss()
                }

                // view linked course
                2 -> {
                    // Row 3 is visible only when courseId is not -1. The course and its school
                    // year are loaded with blocking calls, so both are in the fragment's arguments
                    // before it is shown.
                    val courseId = dialog.finalGrade.courseId
                    val gradeFragment = CourseGradesFragment()
                    AppHelper.setCourse(gradeFragment, runBlocking { fragment.viewModel.loadCourse(courseId) })
                    val schoolYear = fragment.viewModel.returnBlocking(LoadSchoolYear(fragment.viewModel, courseId))
                    Log.d("TAG", schoolYear)
                    // Relies on setCourse having given the fragment an arguments bundle; without
                    // one the safe call skips storing the school year.
                    gradeFragment.arguments?.putString("schoolYear", schoolYear)

                    // Replaces the activity's fragment_container and adds the change to the back
                    // stack, so Back returns to the previous screen.
                    fragment.activity?.supportFragmentManager?.beginTransaction()?.apply {
                        replace(R.id.fragment_container, gradeFragment)
                        addToBackStack("GradeFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        commit()
                    }

                    dialog.dismiss()
                }

                // clear final grade
                3 -> {
                    // A grade of "-1" is treated as empty, and a warning-tinted snackbar appears
                    // instead. Otherwise ClearFinalGradeAction is wrapped in a ConfirmationDialog
                    // that names the grade.
                    if (dialog.finalGrade.grade == "-1") // fail when clearing an empty final grade
                        Snackbar.make(fragment.snackbarAnchor, fragment.getString(R.string.clear_final_grade_error), Snackbar.LENGTH_LONG).apply {
                            setBackgroundTint(fragment.requireContext().getColor(R.color.colorWarning))
                            show()
                        }
                    else
                        fragment.showDialog(ConfirmationDialog(fragment.getString(R.string.clear_final_grade_desc, dialog.finalGrade.name),
                            ClearFinalGradeAction(fragment, dialog.finalGrade)))
                    // Dismisses in both cases, whether the snackbar or the confirmation was shown.
                    dialog.dismiss()
                }
            }
        }
    }
}
