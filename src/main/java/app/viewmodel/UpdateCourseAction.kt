package app.viewmodel

import app.school.model.Course

/**
 * Stores the changed course under its id.
 */
class UpdateCourseAction(private val viewModel: CourseViewModel, private val course: Course) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.updateCourse(course)
    }
}
