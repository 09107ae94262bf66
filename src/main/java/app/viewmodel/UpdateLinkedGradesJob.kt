/*
 * Refreshes every final grade of the current score profile that is linked to a course, copying the
 * course name and its rounded average into the grade row, then calls onDone on the main thread. It
 * works in two phases on the IO dispatcher. First, a raw query reads all final_grade rows of the
 * profile into FinalGrade objects. Then each linked row gets one update in its own transaction. An
 * exception in either phase means onDone is never called.
 */
package app.viewmodel

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.data.query.SchoolDaoImpl
import app.school.model.FinalGrade
import app.util.PreferenceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode

internal class UpdateLinkedGradesJob(private val viewModel: FinalsViewModel, private val onDone: () -> Unit) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            viewModel.repository.apply {
                // The profile id is read straight from preferences, falling back to 0 when nothing
                // is stored.
                val profileId = preferences.getInt(PreferenceKey.SCORE_PROFILE_ID, 0)
                val daoImpl = dao as SchoolDaoImpl
                val query = RoomSQLiteQuery.acquire("SELECT * FROM final_grade WHERE score_profile_id = ? ORDER BY final_grade_id", 1)
                query.bindLong(1, profileId.toLong())
                daoImpl.database.assertNotSuspendingTransaction()
                val cursor = DBUtil.query(daoImpl.database, query, false, null)
                val finalGrades = try {
                    // Columns are looked up by name, so a missing column throws before any row is
                    // read.
                    val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
                    val gradeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grade")
                    val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                    val noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note")
                    val courseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course_id")
                    val finalGradeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "final_grade_id")
                    val scoreProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "score_profile_id")
                    val list = ArrayList<FinalGrade>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(
                            FinalGrade(
                                cursor.getString(nameIndex),
                                cursor.getString(gradeIndex),
                                cursor.getString(typeIndex),
                                cursor.getString(noteIndex),
                                cursor.getInt(courseIdIndex),
                                cursor.getInt(finalGradeIdIndex),
                                cursor.getInt(scoreProfileIdIndex)
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                finalGrades.forEach { fg ->
                    // -1 means the final grade is not linked to a course
                    if (fg.courseId != -1) {
                        fg.apply {
                            // Taking index 0 requires getCourseById to return at least one course
                            // for this id; otherwise it throws.
                            daoImpl.getCourseById(courseId)[0].let {
                                val courseName = it.name
                                // HALF_UP rounds to the nearest whole number with halves going up,
                                // so an average of 7.5 gives 8 and 7.4 gives 7.
                                val score = BigDecimal(it.average).setScale(0, RoundingMode.HALF_UP).toInt()
                                daoImpl.database.assertNotSuspendingTransaction()
                                val statement = daoImpl.updateFinalGradeStatement.acquire()
                                // A null name is bound with bindNull, since bindString does not
                                // accept null.
                                if (courseName == null) {
                                    statement.bindNull(1)
                                } else {
                                    statement.bindString(1, courseName)
                                }
                                statement.bindLong(2, score.toLong())
                                // Argument 1 is the course name, argument 2 the rounded score and
                                // argument 3 the id of this final grade row.
                                statement.bindLong(3, finalGradeId.toLong())
                                // Each row commits on its own, so a failure on a later row leaves
                                // the earlier rows already updated.
                                daoImpl.database.beginTransaction()
                                try {
                                    statement.executeUpdateDelete()
                                    daoImpl.database.setTransactionSuccessful()
                                } finally {
                                    daoImpl.database.endTransaction()
                                    daoImpl.updateFinalGradeStatement.release(statement)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This switches to the main dispatcher, so onDone runs on the main thread only after the
        // whole IO block has returned.
        withContext(Dispatchers.Main) {
            onDone.invoke()
        }
    }
}
