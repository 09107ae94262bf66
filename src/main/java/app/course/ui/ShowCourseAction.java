package app.course.ui;

import app.school.model.Course;
import app.viewmodel.CourseViewModel;
import app.viewmodel.InsertCourseAction;

/**
 * User action: They request that the given [course] gets inserted inside the database.
 */
public final class ShowCourseAction extends g.n.c.h implements g.n.b.a<g.j> {
    public final CoursesFragment fragment;
    public final Course course;

    @Override
    public Object invoke() {
        // The view model must already exist or getViewModel throws, and a null course never
        // reaches the view model because that branch ends in a throw.
        CourseViewModel viewModel = CoursesFragment.getViewModel(fragment);
        Course course = this.course;
        if (course == null) {
            g.n.c.g_2.a("course");
            throw null;
        }
        // The insert runs through the view model's doAsync rather than on this call directly.
        viewModel.doAsync(new InsertCourseAction(viewModel, course));
        return g.j.a;
    }

    public ShowCourseAction(CoursesFragment fragment, Course course) {
        super(0);
        this.fragment = fragment;
        this.course = course;
    }
}
