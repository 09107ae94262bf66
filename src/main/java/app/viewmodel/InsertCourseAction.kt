package app.viewmodel

import app.school.model.Course

/**
 * Stores a new course.
 */
class InsertCourseAction(private val viewModel: CourseViewModel, private val course: Course) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.insertCourse(course)
    }
}
