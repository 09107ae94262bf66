package app.viewmodel

import app.school.model.HistoricalAvg

/**
 * Adds an entry to a course's average history.
 */
class InsertAverageAction(private val viewModel: NoteViewModel, private val average: HistoricalAvg) : () -> Unit {
    override fun invoke() {
        viewModel.repository.dao.insertHistoricalAvg(average)
    }
}
