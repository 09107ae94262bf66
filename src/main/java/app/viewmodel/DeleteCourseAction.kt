package app.viewmodel

import app.school.model.Course

/**
 * Deletes the course with its grades, averages and participation.
 */
class DeleteCourseAction(private val viewModel: CourseViewModel, private val course: Course) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.deleteCourse(course)
    }
}
