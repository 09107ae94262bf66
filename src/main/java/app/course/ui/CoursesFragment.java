/*
 * Shows the user's courses in a staggered grid. Tapping a course opens its grades screen, a long
 * press opens an options dialog, and the floating button starts course creation. onCreate gets the
 * CourseViewModel, builds the adapter once with an empty list and observes the course list. Each
 * update sorts the courses, hands them to the adapter, resets or restores scrolling and recomputes
 * the subtitle. The view binding exists only from onCreateView to onDestroyView, while the view
 * model and adapter last for the whole fragment. getBinding and getViewModel end by throwing when
 * their field is unset, so they may only be called within those lifetimes.
 */
package app.course.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.denizd.qwark.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.dialogs.CourseCreateDialog;
import app.dialogs.CourseOptionsFragment;
import app.school.model.CourseExam;
import app.ui.adapter.CourseAdapter;
import app.ui.binding.PaddedRecyclerBinding;
import app.util.AppHelper;
import app.util.GradeSettings;
import app.util.PreferenceKey;
import app.viewmodel.CourseViewModel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that displays the set of courses inside its views.
 */
public final class CoursesFragment extends BaseFragment implements CourseAdapter.CourseClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; read it through getBinding.
     */
    public PaddedRecyclerBinding binding;
    /**
     * Assigned in onCreate, before any view or observer callback needs it.
     */
    public CourseViewModel viewModel;
    /**
     * Created once in onCreate, so the same adapter and its last course list are reattached
     * whenever the view is recreated.
     */
    public CourseAdapter recyclerViewAdapter;
    /**
     * When non-null, each course update restores this layout state instead of jumping to the top
     * and replaying the layout animation.
     */
    public Parcelable recyclerViewState;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, when the view exists, so getBinding is usable here.
        setScrollState(getBinding().recyclerView, 4);
    }

    @Override
    public void onCourseClick(CourseExam course) {
        // A null course never reaches navigation; the method exits by throwing.
        if (course == null) {
            g.n.c.g_2.a("course");
            throw null;
        }

        AppBarLayout appBar = this.appBar;
        if (appBar == null) {
            g.n.c.g_2.b("appBar");
            throw null;
        }
        // Expands the app bar so the grades screen opens with the bar fully shown.
        appBar.setExpanded(true);

        Fragment fragment = new CourseGradesFragment();
        AppHelper.INSTANCE.setCourse(fragment, course);

        // The school year is added only if setCourse left an arguments bundle on the fragment;
        // otherwise the grades screen gets no schoolYear entry.
        Bundle courseArguments = fragment.getArguments();
        if (courseArguments != null) {
            CourseViewModel courseViewModel = this.viewModel;
            if (courseViewModel == null) {
                g.n.c.g_2.b("viewModel");
                throw null;
            }
            courseArguments.putString("schoolYear", courseViewModel.getSchoolYearName());
        }

        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and then the click does nothing.
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                // The back stack entry lets Back return to this list from the grades screen.
                transaction.addToBackStack("GradeFragment");
                // TRANSIT_FRAGMENT_OPEN
                transaction.setTransition(4097);
                transaction.commit();
            }
        }
    }

    @Override
    public void onCourseLongClick(CourseExam course) {
        if (course == null) {
            g.n.c.g_2.a("course");
            throw null;
        }

        CourseOptionsFragment fragment = new CourseOptionsFragment();
        // The dialog receives the long-pressed course the same way the grades screen does.
        AppHelper.INSTANCE.setCourse(fragment, course);

        showDialog(fragment);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration == null) {
            g.n.c.g_2.a("newConfig");
            throw null;
        }

        super.onConfigurationChanged(configuration);
        RecyclerView recyclerView = getBinding().recyclerView;
        g.n.c.g_2.a(recyclerView, "binding.recyclerView");
        // Builds a vertical layout manager (orientation 1) with the span count for the new
        // configuration, for example after a rotation, matching the setup in onViewCreated.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(configuration), 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view: the old list lets go of it, so it holds no dead view.
        getBinding().recyclerView.setAdapter(null);
        // After this, getBinding throws until onCreateView inflates a new view.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ViewModel viewModel = viewModelProvider.get(CourseViewModel.class);
        g.n.c.g_2.a(viewModel, "ViewModelProviders.of(th\u2026rseViewModel::class.java]");
        this.viewModel = (CourseViewModel) viewModel;

        List<CourseExam> courses = new ArrayList<>();
        CourseViewModel courseViewModel = this.viewModel;
        if (courseViewModel == null) {
            g.n.c.g_2.b("viewModel");
            throw null;
        }
        Integer gradeType = courseViewModel.getGradeType();
        // The adapter starts empty with this fragment as its click listener; course data arrives
        // only through the observer below.
        recyclerViewAdapter = new CourseAdapter(courses, this, gradeType, false, 8);

        CourseViewModel courseViewModel2 = this.viewModel;
        if (courseViewModel2 == null) {
            g.n.c.g_2.b("viewModel");
            throw null;
        }
        // The observer is tied to the fragment's lifecycle, not the view's, and it is registered
        // once per fragment instance.
        courseViewModel2.courses.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                AppHelper appHelper = AppHelper.INSTANCE;
                g.n.c.g_2.a(list, "courses");
                // The incoming list is sorted on each delivery using the sort order read from
                // preferences at that moment.
                List<CourseExam> examList = appHelper.sortCourses(list, getViewModel(CoursesFragment.this).preferences.getSortOrder());
                CourseAdapter adapter = recyclerViewAdapter;
                if (adapter == null) {
                    g.n.c.g_2.b("recyclerViewAdapter");
                    throw null;
                }
                adapter.courses = examList;
                // The whole list is replaced, so every visible item is rebound.
                adapter.notifyDataSetChanged();

                // Without a saved state the list goes to the top and animates in; with one, the
                // layout manager is put back where it was.
                if (recyclerViewState == null) {
                    getBinding().recyclerView.scrollToPosition(0);
                    getBinding().recyclerView.scheduleLayoutAnimation();
                } else {
                    RecyclerView recyclerView = getBinding().recyclerView;
                    g.n.c.g_2.a(recyclerView, "binding.recyclerView");
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.onRestoreInstanceState(recyclerViewState);
                    }
                }

                BaseFragment baseFragment = CoursesFragment.this;
                String subtitle;
                try {
                    Context context = baseFragment.requireContext();
                    int courseGradeType = getViewModel(CoursesFragment.this).getGradeType();
                    String schoolYear = getViewModel(CoursesFragment.this).getSchoolYearName();
                    GradeSettings preferences = getViewModel(CoursesFragment.this).preferences;
                    // The subtitle is built from the unsorted list, the grade type, the school
                    // year name and the SHOW_GRADE_AVERAGE preference, which defaults to false.
                    subtitle = f.b.k.p.a(list, context, courseGradeType, schoolYear,
                            GradeSettings.getBoolean$default(preferences, PreferenceKey.SHOW_GRADE_AVERAGE, false, 2));
                } catch (NumberFormatException e) {
                    subtitle = getString(R.string.grade_format_error);
                    g.n.c.g_2.a(subtitle, "getString(R.string.grade_format_error)");
                }
                baseFragment.setSubtitle(subtitle);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        if (layoutInflater == null) {
            g.n.c.g_2.a("inflater");
            throw null;
        }

        // Passing false leaves attaching the root to the fragment manager; the binding is stored
        // for getBinding.
        binding = PaddedRecyclerBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        if (view == null) {
            g.n.c.g_2.a("view");
            throw null;
        }
        super.onViewCreated(view, savedState);

        String title = getString(R.string.your_courses);
        g.n.c.g_2.a(title, "getString(R.string.your_courses)");
        setTitle(title);

        RecyclerView recyclerView = getBinding().recyclerView;
        CourseAdapter adapter = this.recyclerViewAdapter;
        if (adapter == null) {
            g.n.c.g_2.b("recyclerViewAdapter");
            throw null;
        }
        // Reattaches the adapter kept since onCreate, so the last delivered courses show without
        // waiting for a new update.
        recyclerView.setAdapter(adapter);

        Resources resources = recyclerView.getResources();
        g.n.c.g_2.a(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        g.n.c.g_2.a(configuration, "resources.configuration");
        // The span count is taken from the current configuration, in the same way as in
        // onConfigurationChanged.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(configuration), 1));

        // Each view creation brings a new RecyclerView, so one scroll listener is added per view.
        recyclerView.addOnScrollListener(new CourseScrollListener(this));

        ExtendedFloatingActionButton button = getFab();
        button.show();
        button.setText(getString(R.string.add_course));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A blank name, empty or only whitespace, means no school year is selected. A
                // short warning Snackbar appears instead of the create dialog.
                if (kotlin.text.StringsKt.isBlank(getViewModel(CoursesFragment.this).getSchoolYearName())) {
                    CoursesFragment fragment = CoursesFragment.this;
                    String message = fragment.getString(R.string.no_school_year_selected);
                    g.n.c.g_2.a(message, "getString(R.string.no_school_year_selected)");
                    Snackbar snackbar = Snackbar.make(fragment.getSnackbarAnchor(), message, 0);
                    snackbar.setBackgroundTint(fragment.requireContext().getColor(R.color.colorWarning));
                    snackbar.show();
                } else {
                    BaseFragment baseFragment = CoursesFragment.this;
                    baseFragment.showDialog(new CourseCreateDialog());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final PaddedRecyclerBinding getBinding() {
        PaddedRecyclerBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }

        g.n.c.g_2.a();
        throw null;
    }

    /**
     * Static so the anonymous listeners above can read the view model; it never returns null.
     */
    public static final CourseViewModel getViewModel(CoursesFragment fragment) {
        CourseViewModel courseViewModel = fragment.viewModel;
        if (courseViewModel != null) {
            return courseViewModel;
        }
        g.n.c.g_2.b("viewModel");
        throw null;
    }
}
