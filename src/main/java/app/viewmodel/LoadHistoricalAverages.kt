package app.viewmodel

import app.school.model.HistoricalAvg

/**
 * The stored averages of a course, newest first.
 */
class LoadHistoricalAverages(private val viewModel: CourseViewModel, private val courseId: Int) : () -> List<HistoricalAvg> {
    override fun invoke(): List<HistoricalAvg> = viewModel.repository.dao.getHistoricalAverages(courseId)
}
