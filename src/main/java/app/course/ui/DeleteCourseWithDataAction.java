/*
 * Holds a fragment and a course captured when it is made, and deletes that course with its data
 * when invoked. The view model is looked up at call time, not at construction. DeleteCourseAction
 * receives both the view model and the course and is run through the view model's doAsync.
 */
package app.course.ui;

import app.school.model.Course;
import app.viewmodel.CourseViewModel;
import app.viewmodel.DeleteCourseAction;

/**
 * User action: They request that the given [course] gets deleted with its data.
 */
public final class DeleteCourseWithDataAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final CoursesFragment fragment;
    public final Course course;

    @Override
    public kotlin.Unit invoke() {
        // The view model must already exist or getViewModel throws, and a null course never
        // reaches the view model because that branch ends in a throw.
        CourseViewModel viewModel = CoursesFragment.getViewModel(fragment);
        // Copied to a local so the null check and the call below use the same reference.
        Course course = this.course;
        if (course == null) {
            g.n.c.g_2.a("course");
            throw null;
        }
        // The deletion runs through the view model's doAsync rather than on this call directly.
        viewModel.doAsync(new DeleteCourseAction(viewModel, course));
        return kotlin.Unit.INSTANCE;
    }

    public DeleteCourseWithDataAction(CoursesFragment fragment, Course course) {
        // Arity 0, as Function0 requires.
        super(0);
        this.fragment = fragment;
        this.course = course;
    }
}
