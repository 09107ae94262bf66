/*
 * Shows, in a bottom sheet, a one-column list of the historical averages for one course. It reads
 * the course id and name from its arguments, asks the target CoursesFragment's view model for the
 * averages through LoadHistoricalAverages, and hands the result straight to an AverageAdapter. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.denizd.qwark.R
import app.course.ui.CoursesFragment
import app.ui.adapter.AverageAdapter
import app.ui.binding.RecyclerDialogBinding
import app.viewmodel.LoadHistoricalAverages
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CourseAveragesFragment() : BottomSheetDialogFragment() {

    private var _binding: RecyclerDialogBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val coursesFragment = targetFragment as CoursesFragment

        // Without a "courseId" argument the id falls back to -1, which is still passed to the
        // loader.
        val courseId = arguments?.getInt("courseId") ?: -1
        val averages = coursesFragment.viewModel.returnBlocking(
            LoadHistoricalAverages(coursesFragment.viewModel, courseId)
        )

        binding.title.text = getString(R.string.averages_for_course, arguments?.getString("courseName"))
        val averageRecycler = binding.recyclerView
        // A grid with a span count of 1 puts every item in its own full-width row.
        averageRecycler.layoutManager = GridLayoutManager(averageRecycler.context, 1)
        averageRecycler.adapter = AverageAdapter(averages)
    }
}
