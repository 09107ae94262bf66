/*
 * Shows one course's grades in a list, recomputes the course average each time the observed grades
 * change, and opens dialogs to add, edit or confirm deleting grades. onCreate reads the course and
 * school year from the arguments, builds the view model and adapter, and subscribes to the
 * course's grades. The observer fills the adapter, computes a weighted average with separate
 * verbal and non-verbal parts, shows it, and writes it back through UpdateAverageAction. After the
 * first emission it also records a HistoricalAvg. The binding exists only between onCreateView and
 * onDestroyView, and getBinding throws outside that window.
 */
package app.course.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ConfirmationDialog;
import app.dialogs.GradeEditDialog;
import app.school.model.CourseExam;
import app.school.model.Grade;
import app.school.model.HistoricalAvg;
import app.ui.adapter.GradeAdapter;
import app.ui.binding.GradeFragmentBinding;
import app.util.AppHelper;
import app.util.GradeSettings;
import app.util.PreferenceKey;
import app.viewmodel.DeleteAveragesByCourse;
import app.viewmodel.InsertAverageAction;
import app.viewmodel.NoteViewModel;
import app.viewmodel.ObserveGradesByCourse;
import app.viewmodel.UpdateAverageAction;

import com.denizd.qwark.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CourseGradesFragment extends BaseFragment implements
        GradeAdapter.GradeClickListener {

    public NoteViewModel viewModel;
    public String weightingString;
    public String currentAverage = "";
    public String schoolYear = "";
    public Parcelable recyclerState;
    public GradeFragmentBinding binding;
    public CourseExam currentCourse;
    public GradeAdapter adapter;

    // set after the first average calculation; later ones are stored as history
    public boolean initialized;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies BaseFragment's view preparation to the content container on every resume, not
        // only on first creation.
        BaseFragment.prepareView(this, getBinding().content, 0, 1, null);
    }

    /**
     * Reads the grade type preference, falling back to 0. The value drives both the adapter's
     * display and the formatting of the average text.
     */
    public final int getGradeType() {
        return GradeSettings.getInt$default(viewModel.repository.preferences, PreferenceKey.GRADE_TYPE, 0, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored here and cleared in onDestroyView; every view access goes through getBinding.
        binding = GradeFragmentBinding.inflate(inflater, container, false);
        return getBinding().root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored average seeds currentAverage so it has a value before the first grade
        // emission arrives.
        currentCourse = AppHelper.INSTANCE.getCourse(getArguments());
        currentAverage = currentCourse.average;

        Bundle bundle5 = getArguments();
        String schoolYearArgument = bundle5 != null ? bundle5.getString("schoolYear") : null;
        // A missing argument bundle or key yields an empty subtitle rather than null.
        schoolYear = schoolYearArgument != null ? schoolYearArgument : "";
        StringBuilder sb = new StringBuilder();
        sb.append(currentCourse.oralWeighting);
        sb.append(" / ");
        sb.append(100 - currentCourse.oralWeighting);
        // Written and non-oral weights always add to 100, e.g. oralWeighting 60 gives "60 / 40".
        weightingString = sb.toString();
        // Scoped to this fragment, so the view model survives configuration changes together with
        // it.
        viewModel = new ViewModelProvider(this).get(NoteViewModel.class);

        // subscribe to grades
        viewModel.query(new ObserveGradesByCourse(viewModel, currentCourse.courseId)).observe(this, new Observer<List<Grade>>() {

            @Override
            public void onChanged(final List<Grade> grades) {

                // The adapter is assigned at the end of onCreate, but LiveData delivers only once
                // this owner is started, so it is set by the time this runs.
                adapter.grades = grades;
                adapter.notifyDataSetChanged();

                // Without a saved scroll state the list plays its layout animation on every
                // emission.
                if (recyclerState == null) { // no state has been saved -> only animate on first init
                    getBinding().recyclerView.scheduleLayoutAnimation();
                }

                // calculate exam scores
                // ignore all grades that have not been set yet
                final ArrayList validGrades = new ArrayList();
                // A grade of -1 marks an entry with no value yet; it counts neither toward the
                // average nor toward the grade count stored below.
                for (final Grade grade : grades) {
                    if (grade.grade != -1) {
                        validGrades.add(grade);
                    }
                }

                final int numberPlaceholder = 100 - currentCourse.oralWeighting;
                final BigDecimal result;

                // With no set grades the result is 0.00, and the text shows "X" instead of a
                // number.
                if (validGrades.isEmpty()) { // just to avoid dividing by zero
                    result = new BigDecimal(0.0).setScale(2, RoundingMode.HALF_UP);
                } else {

                    // The grades are split by the verbal flag so each group can be averaged on its
                    // own before the oral weighting combines them.
                    final List verbalGrades = new ArrayList();
                    for (Object element : validGrades) {
                        if (((Grade) element).verbal) {
                            verbalGrades.add(element);
                        }
                    }

                    final List gradeNotes = new ArrayList();
                    for (Object element2 : validGrades) {
                        if (!((Grade) element2).verbal) {
                            gradeNotes.add(element2);
                        }
                    }

                    // Each sum adds grade × weighting/100, with weightings in percent; the totals
                    // record how much of 100 each group covers.
                    double gradeSum = 0;

                    double totalVerbalWeightage = 0;
                    for (Object cursor : (ArrayList<Object>) verbalGrades) {
                        gradeSum += ((double) ((Grade) cursor).grade) * (((double) ((Grade) cursor).weighting) / 100);
                        totalVerbalWeightage += (double) ((Grade) cursor).weighting;
                    }
                    double gradeSum2 = 0;

                    double totalNumberWeightage = 0;
                    for (Object cursor2 : (ArrayList<Object>) gradeNotes) {
                        gradeSum2 += ((double) ((Grade) cursor2).grade) * (((double) ((Grade) cursor2).weighting) / 100);
                        totalNumberWeightage += (double) ((Grade) cursor2).weighting;
                    }

                    // Rescales a group whose weights do not total 100. For example, grades 10 at
                    // 30% and 12 at 20% sum to 3 + 2.4 = 5.4 over 50%, so 5.4 / 0.5 = 10.8.
                    if (totalVerbalWeightage != 100) {
                        gradeSum /= (totalVerbalWeightage / 100);
                    }
                    if (totalNumberWeightage != 100) {
                        gradeSum2 /= (totalNumberWeightage / 100);
                    }

                    // calculate total grade
                    if (totalNumberWeightage != 0) {
                        if (totalVerbalWeightage == 0) {
                            gradeSum = gradeSum2;
                        } else {
                            gradeSum = (gradeSum * (((double) currentCourse.oralWeighting) / 100)) + (gradeSum2 * ((double) numberPlaceholder / 100));
                        }
                    }

                    // Rounds half up to two places, so 10.2 becomes "10.20".
                    result = new BigDecimal(gradeSum).setScale(2, RoundingMode.HALF_UP);
                }

                // This two-decimal string is what gets stored and later put into history.
                currentAverage = result.toString();
                final TextView average = getBinding().averageText;
                // The unformatted string is kept in currentAverage, and only the displayed text is
                // formatted for the grade type.
                average.setText(validGrades.isEmpty() ? "X" : f.b.k.p.a(currentAverage, Integer.valueOf(getGradeType()), false, 2));

                // store the new average
                viewModel.execute(new UpdateAverageAction(viewModel, currentAverage, validGrades.size(), currentCourse.courseId));

                // The first emission only reflects already stored data, so it just sets the flag.
                // Each later change appends a timestamped history entry.
                if (initialized) {
                    viewModel.execute(new InsertAverageAction(viewModel, new HistoricalAvg(currentAverage, System.currentTimeMillis(), currentCourse.courseId)));
                } else {
                    initialized = true;
                }
            }
        });

        // Starts empty; the grade observer replaces the list on each emission.
        adapter = new GradeAdapter(new ArrayList(), this, getGradeType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; any later getBinding call throws.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setSubtitle(schoolYear);

        // Advanced courses get their name wrapped in a placeholder string resource; others show
        // the bare name through "%s".
        String format = currentCourse.advanced ? getString(R.string.advanced_abbreviated_placeholder) : "%s";
        String title = String.format(format, currentCourse.name);
        setTitle(title);

        requireActivity().invalidateOptionsMenu();
        final View rootView = view.getRootView();
        final View findViewById = rootView.findViewById(R.id.bottom_nav);
        // 8 is View.GONE, so both the bottom navigation and the view with id "view" are hidden
        // while this screen shows.
        findViewById.setVisibility(8);
        rootView.findViewById(R.id.view).setVisibility(8);

        getBinding().addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A null grade makes editGrade open the dialog for a new grade in this course.
                editGrade(null);
            }
        });

        final TextView average = getBinding().averageText;
        // Shows the stored average until the observer replaces it with the freshly computed,
        // formatted one.
        average.setText(currentCourse.average);

        final TextView weighting = getBinding().weightingText;
        weighting.setText(weightingString);

        final RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(adapter);

        final RecyclerView recyclerView1 = getBinding().recyclerView;
        // A one-column grid, so rows span the full width.
        recyclerView1.setLayoutManager(new GridLayoutManager(requireContext(), 1));
    }

    @Override
    public void onGradeClick(Grade grade) {
        editGrade(grade);
    }

    /**
     * For a new grade only the course id is passed; for an existing one every field, including
     * gradeId, goes in so the dialog can prefill and target that entry.
     */
    public final void editGrade(Grade grade) {
        GradeEditDialog dialog = new GradeEditDialog();
        if (grade == null) {
            Bundle args = new Bundle(1);
            args.putInt("courseId", currentCourse.courseId);
            dialog.setArguments(args);
        } else {
            Bundle args = new Bundle(8);
            args.putInt("grade", grade.grade);
            args.putString("note", grade.note);
            args.putBoolean("verbal", grade.verbal);
            args.putLong("time", grade.time);
            args.putInt("weighting", grade.weighting);
            args.putLong("examTime", grade.examTime);
            args.putInt("gradeId", grade.gradeId);
            args.putInt("courseId", grade.courseId);
            dialog.setArguments(args);
        }
        showDialog(dialog);
    }

    @Override
    public void clearViewCache() {}

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    public final GradeFragmentBinding getBinding() {
        GradeFragmentBinding gradeFragmentBinding = binding;
        if (gradeFragmentBinding != null) {
            return gradeFragmentBinding;
        }
        throw new NullPointerException();
    }

    @Override
    public void onGradeIdLongClick(final int id) {

        final String message = getString(R.string.confirm_grade_deletion);

        // Wraps the action as a Kotlin zero-argument function so ConfirmationDialog can run it
        // when the user confirms.
        final class ConfirmGradeDeletion extends Lambda<Unit> implements Function0<Unit> {
            ConfirmGradeDeletion() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // Runs only after confirmation, using the id captured from the long click.
                viewModel.execute(new DeleteAveragesByCourse(viewModel, id));
                return Unit.INSTANCE;
            }
        }

        ConfirmGradeDeletion deleteAction = new ConfirmGradeDeletion();
        showDialog(new ConfirmationDialog(message, deleteAction));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
