/*
 * Forwards every scroll of the courses list to BaseFragment.setScrollState, so the app bar gains
 * elevation once the list leaves its top and loses it at the top again.
 */
package app.course.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the app bar's elevation in step with the courses list's scroll position.
 */
public final class CourseScrollListener extends RecyclerView.OnScrollListener {
    public final CoursesFragment fragment;

    public CourseScrollListener(CoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 4 is the elevation in dp; setScrollState scales it by the display density.
        fragment.setScrollState(recyclerView, 4);
    }
}
