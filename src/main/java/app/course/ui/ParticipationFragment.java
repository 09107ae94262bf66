/*
 * Shows the courses linked to today's school day in the current school year. Each course opens its
 * own sheet, and the FAB adds a course through CoursePickerFragment2. The query starts once in
 * onCreate and is observed with the fragment as owner, so it keeps feeding the adapter while the
 * view is gone. The adapter outlives the view and is attached again on each onViewCreated, and the
 * sheets read the view model through their target fragment.
 */
package app.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.denizd.qwark.R;

import app.dialogs.CoursePickerFragment2;
import app.school.model.CourseExam;
import app.ui.adapter.CourseAdapter;
import app.ui.binding.PaddedRecyclerBinding;
import app.util.AppHelper;
import app.viewmodel.CourseViewModel;

import java.util.ArrayList;

/**
 * The participation screen: the courses of today's school day with their participation counts.
 * The FAB adds a course to the day; a tap opens the course's sheet, where a class session starts.
 */
public final class ParticipationFragment extends BaseFragment implements CourseAdapter.CourseClickListener {
    public CourseViewModel viewModel;
    public PaddedRecyclerBinding binding;
    public CourseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the adapter, which takes the grade type from it.
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        adapter = new CourseAdapter(new ArrayList<>(), this, viewModel.getGradeType(), true);
        // The school day and year are read once, here, so the list keeps the day it started with
        // for as long as this fragment lives.
        viewModel.getRepository().dao.getCoursesOfDay(viewModel.getSchoolDay(),
                viewModel.getRepository().getCurrentSchoolYearId()).observe(this, courses -> {
            adapter.courses = courses;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaddedRecyclerBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.participation));
        // The subtitle shows today's date in AppHelper's date format, taken when the view is
        // created.
        setSubtitle(getString(R.string.school_day_placeholder,
                AppHelper.INSTANCE.getDateFormat().format(new java.util.Date())));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        getFab().setText(getString(R.string.add_course));
        getFab().setOnClickListener(v -> showDialog(new CoursePickerFragment2()));
        getFab().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view is not kept; the binding is used only between onCreateView
        // and this point.
        binding = null;
    }

    @Override
    public void onCourseClick(CourseExam course) {
        ParticipationCourseFragment sheet = new ParticipationCourseFragment();
        AppHelper.INSTANCE.setCourse(sheet, course);
        showDialog(sheet);
    }

    @Override
    public void onCourseLongClick(CourseExam course) {
        // A long click does the same as a tap.
        onCourseClick(course);
    }
}
