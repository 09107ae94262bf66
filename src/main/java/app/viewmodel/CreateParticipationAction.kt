package app.viewmodel

import app.school.model.Participation

/**
 * Stores one class session of a course on today's school day, then sets the course's
 * participation text to its totals, "hand raises|spoken contributions".
 */
class CreateParticipationAction(
    private val viewModel: CourseViewModel,
    private val handRaisedCount: Int,
    private val spokenCount: Int,
    private val startTime: Long,
    private val courseId: Int
) : () -> Unit {
    override fun invoke() {
        val dao = viewModel.repository.dao
        val dayId = dao.getSchoolDayId(viewModel.schoolDay, viewModel.repository.currentSchoolYearId)
        dao.insertParticipation(Participation(handRaisedCount, spokenCount, startTime, 0, courseId, dayId))
        val sessions = dao.getParticipations(courseId)
        dao.updateCourseParticipation("${sessions.sumOf { it.timesHandRaised }}|${sessions.sumOf { it.timesSpoken }}", courseId)
    }
}
