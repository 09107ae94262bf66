package app.viewmodel

import app.school.model.CourseExam

/**
 * The courses of the selected school year.
 */
class LoadGradeItems(private val viewModel: CourseViewModel) : () -> List<CourseExam> {
    override fun invoke(): List<CourseExam> =
        viewModel.repository.dao.getCoursesByYear(viewModel.repository.currentSchoolYearId)
}
