package app.viewmodel

/**
 * Stores a course's average and grade count.
 */
class UpdateAverageAction(private val viewModel: NoteViewModel, private val average: String, private val gradeCount: Int, private val courseId: Int) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.updateCourseAverage(average, gradeCount, courseId)
    }
}
