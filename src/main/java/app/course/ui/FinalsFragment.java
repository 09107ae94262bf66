/*
 * Shows final-grade entries in three horizontal lists (basic courses, advanced courses and final
 * exams) along with grade and points texts. onCreate starts an UpdateLinkedGradesJob and hands it
 * a callback that subscribes to the view model's finalGrades through GradesObserver. onCreateView
 * binds the layout by hand, throwing with the name of the first missing view. onViewCreated
 * attaches layout managers and the three adapters, which live as long as the fragment and are
 * detached in onDestroyView. Clicking an entry opens an options dialog.
 */
package app.course.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.FinalGradeOptionsDialog;
import app.school.model.FinalGrade;
import app.ui.adapter.FinalGradeAdapter;
import app.ui.binding.ThreeListBinding;
import app.util.AppHelper;
import app.util.GradeSettings;
import app.util.PreferenceKey;
import app.viewmodel.FinalsViewModel;
import app.viewmodel.UpdateLinkedGradesJob;

import com.denizd.qwark.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinalsFragment extends BaseFragment implements
        FinalGradeAdapter.FinalGradeClickListener {
    /**
     * Both texts start empty and are pushed into the text views by showScores on every resume.
     */
    public String gradeText = "";
    public String pointsText = "";
    public Parcelable basicState;
    public Parcelable advancedState;
    public Parcelable examsState;
    public FinalsViewModel viewModel;
    public ThreeListBinding binding;

    /**
     * Created once per fragment instance, so each list's contents survive view recreation.
     */
    public final FinalGradeAdapter basicAdapter = new FinalGradeAdapter(new ArrayList<>(), this);
    public final FinalGradeAdapter advancedAdapter = new FinalGradeAdapter(new ArrayList<>(), this);
    public final FinalGradeAdapter examsAdapter = new FinalGradeAdapter(new ArrayList<>(), this);

    @Override
    public void onResume() {
        super.onResume();
        BaseFragment.prepareView(this, getBinding().section1, 0, 1, null);

        // Only in landscape is the second section prepared as well.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final LinearLayout textView = getBinding().section2;
            if (textView != null) { // the text layout may be missing from the inflated layout
                BaseFragment.prepareView(this, textView, 0, 1, null);
            }
        }

        // Re-applies the current texts because the views may have been recreated since they were
        // last set.
        showScores();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.finals_fragment, container, false);
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        // For example, a missing basic list leaves it at basic_courses_recyclerview.
        int missingId = R.id.advanced_courses_recyclerview;
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.advanced_courses_recyclerview);
        if (recyclerView != null) {
            missingId = R.id.basic_courses_recyclerview;
            final RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.basic_courses_recyclerview);
            if (recyclerView2 != null) {
                missingId = R.id.final_exams_recyclerview;
                final RecyclerView recyclerView3 = (RecyclerView) view.findViewById(R.id.final_exams_recyclerview);
                if (recyclerView3 != null) {
                    missingId = R.id.grade_textview;
                    final TextView textView = (TextView) view.findViewById(R.id.grade_textview);
                    if (textView != null) {
                        // The root must be a LinearLayout; any other type makes this cast throw
                        // ClassCastException.
                        final LinearLayout linearLayout = (LinearLayout) view;
                        missingId = R.id.points_textview;
                        final TextView textView2 = (TextView) view.findViewById(R.id.points_textview);
                        if (textView2 != null) {
                            // text_layout is not checked here, unlike the views above, so a layout
                            // without it binds null.
                            final LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.text_layout);
                            binding = new ThreeListBinding(linearLayout, recyclerView, recyclerView2, recyclerView3, textView, linearLayout, textView2, linearLayout2);
                            return getBinding().root;
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name, which makes the message
        // identify the exact view.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so it is kept across configuration changes.
        viewModel = new ViewModelProvider(this).get(FinalsViewModel.class);

        // The subscription is packaged as a callback instead of being made directly, so it happens
        // only when invoke is called.
        final class ObserveFinalGrades extends GradesHost {
            ObserveFinalGrades() {
                super(FinalsFragment.this);
            }

            @Override
            public Unit invoke() {
                final LiveData finalGrades = viewModel.finalGrades;
                // When finalGrades is null, nothing is observed and the lists stay empty.
                if (finalGrades != null) {
                    finalGrades.observe(FinalsFragment.this, new GradesObserver(this));
                }
                return Unit.INSTANCE;
            }
        }
        final ObserveFinalGrades observeFinalGrades = new ObserveFinalGrades();
        // Runs UpdateLinkedGradesJob as a suspend block and passes it observeFinalGrades, so the
        // job decides when observation starts.
        f.b.k.p.a(f.b.k.p.a(viewModel), null, null, (scope, continuation) -> new UpdateLinkedGradesJob(viewModel, observeFinalGrades).execute(continuation), 3, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters outlive the view: the old lists let go of them, so they hold no dead view.
        getBinding().basicCoursesRecyclerview.setAdapter(null);
        getBinding().advancedCoursesRecyclerview.setAdapter(null);
        getBinding().finalExamsRecyclerview.setAdapter(null);
        // Cleared only after the adapters are detached, because getBinding throws once this is
        // null.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final String title = getString(R.string.your_final_score);
        setTitle(title);

        // An empty stored profile name shows a "none selected" text; otherwise the name is put
        // into the template string.
        final String scoreProfileName = "".equals(GradeSettings.getString(viewModel.repository.preferences, PreferenceKey.SCORE_PROFILE_NAME, null, 2)) ?
                getString(R.string.no_score_profile_selected) :
                getString(R.string.score_profile_template, GradeSettings.getString(viewModel.repository.preferences, PreferenceKey.SCORE_PROFILE_NAME, null, 2));

        setSubtitle(scoreProfileName);

        requireActivity().invalidateOptionsMenu();
        // Each list needs its own LayoutManager, because RecyclerView rejects a manager already
        // attached to another list.
        final LinearLayoutManager basicLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager advancedLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager examsLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        getBinding().basicCoursesRecyclerview.setLayoutManager(basicLayoutManager);
        getBinding().advancedCoursesRecyclerview.setLayoutManager(advancedLayoutManager);
        getBinding().finalExamsRecyclerview.setLayoutManager(examsLayoutManager);
        getBinding().basicCoursesRecyclerview.setAdapter(basicAdapter);
        getBinding().advancedCoursesRecyclerview.setAdapter(advancedAdapter);
        getBinding().finalExamsRecyclerview.setAdapter(examsAdapter);
    }

    @Override
    public void onFinalGradeClick(FinalGrade finalGrade) {

        FinalGradeOptionsDialog finalGradeOptionsDialog = new FinalGradeOptionsDialog();
        // The clicked entry is handed to the dialog through AppHelper before the dialog is shown.
        AppHelper.INSTANCE.setFinalGrade(finalGradeOptionsDialog, finalGrade);
        showDialog(finalGradeOptionsDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Throws if called before the view model is made in onCreate. */
    public static FinalsViewModel getViewModel(FinalsFragment fragment) {
        if (fragment.viewModel == null) {
            throw new IllegalStateException("viewModel");
        }
        return fragment.viewModel;
    }

    @Override
    public void clearViewCache() {}

    /**
     * Throws when called before the view is created or after onDestroyView() cleared the binding.
     */
    public final ThreeListBinding getBinding() {
        final ThreeListBinding it = binding;
        if (it != null) {
            return it;
        }
        throw new NullPointerException();
    }

    public final void showScores() {
        final TextView pointsTextview = getBinding().pointsTextview;
        pointsTextview.setText(pointsText);

        final TextView gradeTextview = getBinding().gradeTextview;
        gradeTextview.setText(gradeText);
    }

    public final void saveGrade(FinalGrade finalGrade) {
        // Hands the changed entry to the view model; nothing on screen is updated here directly.
        viewModel.update(finalGrade);
    }

}
