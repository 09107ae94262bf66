package app.viewmodel

/**
 * The name of the school year that holds the course; empty when there is none.
 */
class LoadSchoolYear(private val viewModel: FinalsViewModel, private val courseId: Int) : () -> String {
    override fun invoke(): String = viewModel.repository.dao.getSchoolYearName(courseId) ?: ""
}
