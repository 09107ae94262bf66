package app.viewmodel

/**
 * Deletes the grade with this id from its course; the course's average follows from the grades
 * that stay.
 */
class DeleteAveragesByCourse(private val viewModel: NoteViewModel, private val gradeId: Int) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.deleteGrade(gradeId)
    }
}
