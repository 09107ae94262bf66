/*
 * Declares every database read and write used by the screens and view models: courses, grades and
 * their averages, school years, final grades, notes, school days and participation. LiveData reads
 * are meant to be observed. Plain List reads and all writes return only when done. School days are
 * addressed by name together with a school year id, so one day name in two years means two
 * separate rows.
 */
package app.data.query;

import androidx.lifecycle.LiveData;

import app.school.model.Course;
import app.school.model.CourseExam;
import app.school.model.FinalGrade;
import app.school.model.Grade;
import app.school.model.HistoricalAvg;
import app.school.model.Note;
import app.school.model.Participation;
import app.school.model.SchoolYear;

import java.util.List;

/**
 * The queries and statements of the app's database; SchoolDaoImpl runs them on Room. Methods that
 * return a list or change rows must not run on the main thread.
 */
public interface SchoolDao {
    void insertCourse(Course course);

    void updateCourse(Course course);

    /**
     * Deletes the course with its grades and averages, and unlinks the final grades linked to it;
     * participation rows follow by cascade.
     */
    void deleteCourse(Course course);

    List<Note> getNotes();

    /**
     * Returns a list even for a single id, so callers pick the element themselves.
     */
    List<CourseExam> getCourseById(int id);

    List<CourseExam> getCoursesByYear(int yearId);

    /** Every course of every year, with exam_time -1. */
    List<CourseExam> getAllCourses();

    /**
     * The courses of a year; exam_time is the earliest exam of the course from the given time on,
     * or -1 when none is set.
     */
    LiveData<List<CourseExam>> getCourses(int yearId, long examsFrom);

    LiveData<List<Grade>> getGrades(int courseId);

    void insertGrade(Grade grade);

    void updateGrade(Grade grade);

    void deleteGrade(int gradeId);

    /**
     * The average is written as a String together with the count of grades behind it.
     */
    void updateCourseAverage(String average, int gradeCount, int courseId);

    void insertHistoricalAvg(HistoricalAvg historicalAvg);

    /** The stored averages of a course, newest first. */
    List<HistoricalAvg> getHistoricalAverages(int courseId);

    List<SchoolYear> getYears();

    /** The name of the school year that holds the course, or null when there is none. */
    String getSchoolYearName(int courseId);

    void deleteYear(int yearId);

    LiveData<List<FinalGrade>> getFinalGrades(int scoreProfileId);

    void updateFinalGrade(FinalGrade finalGrade);

    void updateNoteDismissed(boolean dismissed, int noteId);

    /** The courses linked to the school day with this name in this year. */
    LiveData<List<CourseExam>> getCoursesOfDay(String day, int yearId);

    /** The id of the school day with this name in this year; the row is made when missing. */
    int getSchoolDayId(String day, int yearId);

    /** Links the course to the school day; a course already linked to it is not added twice. */
    void insertCourseSchooldayRelation(int courseId, String day, int yearId);

    /** Removes the links between the course and the school day. */
    void deleteCourseSchooldayRelation(int courseId, String day, int yearId);

    void insertParticipation(Participation participation);

    List<Participation> getParticipations(int courseId);

    /**
     * Participation is stored on the course as a String.
     */
    void updateCourseParticipation(String participation, int courseId);
}
