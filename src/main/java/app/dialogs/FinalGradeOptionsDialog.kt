package app.dialogs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.course.ui.AddGradeAction
import app.course.ui.CourseGradesFragment
import app.course.ui.FinalsFragment
import app.school.model.FinalGrade
import app.ui.binding.FourRowBinding
import app.util.GradeUtils
import app.viewmodel.LoadSchoolYear
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.runBlocking

/**
 * The options dialog for a single final grade
 */
class FinalGradeOptionsDialog : BottomSheetDialogFragment() {

    /**
     * Backing field, set in onCreateView and reset to null in x(). Reading binding while it is
     * null throws a NullPointerException.
     */
    private var _binding: FourRowBinding? = null
    private val binding: FourRowBinding get() = _binding!! // this property is only valid while the view exists.

    private lateinit var finalGrade: FinalGrade

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
    }

    override fun b(savedInstanceState: Bundle?) {
        super.b(savedInstanceState)
        // finalGrade is lateinit, so reading it before this assignment throws
        // UninitializedPropertyAccessException. Every click listener reads it.
        finalGrade = GradeUtils.getFinalGrade(arguments)
    }

    override fun x() {
        super.x()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FourRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws a ClassCastException unless s() returns a FinalsFragment. All four
        // listeners need that fragment.
        val finalsFragment = s() as FinalsFragment

        // An empty name falls back to the generic final grade label, so the title never shows a
        // blank name.
        binding.title.text = getString(R.string.options_for_final_grade, finalGrade.name.run { if (isEmpty()) getString(R.string.final_grade) else this })

        // hide the link button if we're dealing with an exam
        if (finalGrade.type == "exam") binding.linkGradeButton.visibility = View.GONE
        // hide the linked course button if nothing is assigned
        if (finalGrade.courseId == -1) binding.viewLinkedCourseButton.visibility = View.GONE

        // edit grade
        binding.editGradeButton.setOnClickListener(
            FinalGradeOptionsClickListener(0, this, finalsFragment)
        )

        // link grade
        binding.linkGradeButton.setOnClickListener(
            FinalGradeOptionsClickListener(1, this, finalsFragment)
        )

        // view linked course
        binding.viewLinkedCourseButton.setOnClickListener(
            FinalGradeOptionsClickListener(2, this, finalsFragment)
        )
        // clear grade
        binding.clearGradeButton.setOnClickListener(
            FinalGradeOptionsClickListener(3, this, finalsFragment)
        )
    }

    override fun y() {
        super.y()
    }

    /**
     * index selects the action: 0 edit, 1 link, 2 view course, 3 clear. Any other value does
     * nothing.
     */
    class FinalGradeOptionsClickListener(private val index: Int, private val dialog: FinalGradeOptionsDialog, private val fragment: FinalsFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {

                // edit grade
                0 -> {
                    // The grade is put into the new fragment inside also, so it is already there
                    // when openDialog receives the fragment.
                    fragment.openDialog(FinalGradeEditFragment().also {
                        GradeUtils.putFinalGrade(it, dialog.finalGrade)
                    })
                    dialog.H()
                }

                // link grade
                1 -> {
                    fragment.openDialog(CoursePickerFragment().also {
                        GradeUtils.putFinalGrade(it, dialog.finalGrade)
                    })
                    dialog.H()
                }

                // view linked course
                2 -> {
                    // courseId is -1 when no course is linked. In that case the button is hidden,
                    // so this branch only runs with a linked id.
                    val courseId = dialog.finalGrade.courseId
                    val gradeFragment = CourseGradesFragment()
                    // runBlocking waits for the course, so it is stored before the fragment is
                    // added.
                    GradeUtils.putCourse(gradeFragment, runBlocking { fragment.viewModel.loadCourse(courseId) })
                    val schoolYear = fragment.viewModel.fetch(LoadSchoolYear(fragment.viewModel, courseId))
                    Log.d("TAG", schoolYear)
                    gradeFragment.arguments?.putString("schoolYear", schoolYear)

                    fragment.h()?.supportFragmentManager?.beginTransaction()?.apply {
                        a(R.id.fragment_container, gradeFragment)
                        a("GradeFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        a()
                    }

                    dialog.H()
                }

                // clear final grade
                3 -> {
                    if (dialog.finalGrade.grade == "-1") // fail when clearing an empty final grade
                        Snackbar.make(fragment.J(), fragment.getString(R.string.clear_final_grade_error), Snackbar.LENGTH_LONG).apply {
                            c(fragment.k().getColor(R.color.colorWarning))
                            f()
                        }
                    else
                        fragment.openDialog(ConfirmationDialog(fragment.getString(R.string.clear_final_grade_desc, dialog.finalGrade.name),
                            AddGradeAction(fragment, dialog.finalGrade)))
                    // Runs on both the warning path and the confirmation path.
                    dialog.H()
                }
            }
        }
    }
}
