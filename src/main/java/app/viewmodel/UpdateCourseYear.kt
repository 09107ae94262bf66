package app.viewmodel

/**
 * Puts the course on today's school day of the selected year, which is made when missing.
 */
class UpdateCourseYear(private val viewModel: CourseViewModel, private val courseId: Int) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.insertCourseSchooldayRelation(
            courseId, viewModel.schoolDay, viewModel.repository.currentSchoolYearId
        )
    }
}
