package app.viewmodel

import androidx.lifecycle.LiveData
import app.school.model.Grade

/**
 * The grades of a course, updated whenever they change.
 */
class ObserveGradesByCourse(private val viewModel: NoteViewModel, private val courseId: Int) : () -> LiveData<@JvmSuppressWildcards List<Grade>> {
    override fun invoke(): LiveData<List<Grade>> = viewModel.repository.dao.getGrades(courseId)
}
