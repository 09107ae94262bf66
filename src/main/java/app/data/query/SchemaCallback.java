/*
 * Describes the expected schema of ten SQLite tables and keeps a database file in line with it
 * when the connection is opened. onValidateSchema builds, for each table in turn, an expected
 * description from column, foreign-key and index collections. It compares that description with
 * the object f.q.q.c_2.a returns for the same table name and stops at the first mismatch.
 * createAllTables issues the matching CREATE statements and records an identity hash, and
 * dropAllTables removes the same ten tables. onOpen passes the opened connection on to the
 * database object supplied at construction.
 */
package app.data.query;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.denizd.qwark.database.QwarkDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * Kept only so onOpen can hand each opened connection back to it.
     */
    public final QwarkDatabase_Impl database;

    public SchemaCallback(QwarkDatabase_Impl database, int version) {
        // The version goes straight to the Room delegate base class and is not otherwise used
        // here.
        super(version);
        this.database = database;
    }

    // Compares the expected layout of every table with the one found in the database
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity equals the number of columns the course CREATE statement declares. The same
        // pattern is repeated for each of the following tables.
        HashMap<String, f.q.q.c_2.a> courseColumns = new HashMap<>(11);
        // Every column in this method passes true, and every column in createAllTables is declared
        // NOT NULL. A change to one side must be mirrored on the other, or validation fails.
        courseColumns.put("name", new f.q.q.c_2.a("name", "TEXT", true, 0, null, 1));
        courseColumns.put("advanced", new f.q.q.c_2.a("advanced", "INTEGER", true, 0, null, 1));
        courseColumns.put("icon", new f.q.q.c_2.a("icon", "TEXT", true, 0, null, 1));
        courseColumns.put("colour", new f.q.q.c_2.a("colour", "TEXT", true, 0, null, 1));
        courseColumns.put("average", new f.q.q.c_2.a("average", "TEXT", true, 0, null, 1));
        courseColumns.put("oral_weighting", new f.q.q.c_2.a("oral_weighting", "INTEGER", true, 0, null, 1));
        courseColumns.put("grade_count", new f.q.q.c_2.a("grade_count", "INTEGER", true, 0, null, 1));
        courseColumns.put("participation", new f.q.q.c_2.a("participation", "TEXT", true, 0, null, 1));
        courseColumns.put("time", new f.q.q.c_2.a("time", "INTEGER", true, 0, null, 1));
        // The fourth argument is 1 only for the column that createAllTables declares as the
        // PRIMARY KEY. Every other column passes 0.
        courseColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 1, null, 1));
        courseColumns.put("year_id", new f.q.q.c_2.a("year_id", "INTEGER", true, 0, null, 1));
        // Both sets stay empty because the course CREATE statement has no FOREIGN KEY clause and
        // no index is created for it.
        HashSet<f.q.q.c_2.b> courseForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> courseIndices = new HashSet<>(0);
        f.q.q.c_2 courseExpected = new f.q.q.c_2("course", courseColumns, courseForeignKeys, courseIndices);
        // The found description is fetched by table name, so the string must match the name used
        // in the CREATE statement exactly.
        f.q.q.c_2 courseFound = f.q.q.c_2.a(db, "course");
        // Any difference ends validation here, and tables later in the sequence are not compared
        // for that call.
        if (!courseExpected.equals(courseFound)) {
            // The message joins both descriptions, so a failure shows the expected and found
            // layouts side by side.
            return new RoomOpenHelper.ValidationResult(false, "course(com.denizd.qwark.model.Course).\n Expected:\n" + courseExpected + "\n Found:\n" + courseFound);
        }
        HashMap<String, f.q.q.c_2.a> gradeColumns = new HashMap<>(8);
        gradeColumns.put("grade", new f.q.q.c_2.a("grade", "INTEGER", true, 0, null, 1));
        gradeColumns.put("note", new f.q.q.c_2.a("note", "TEXT", true, 0, null, 1));
        gradeColumns.put("verbal", new f.q.q.c_2.a("verbal", "INTEGER", true, 0, null, 1));
        gradeColumns.put("time", new f.q.q.c_2.a("time", "INTEGER", true, 0, null, 1));
        gradeColumns.put("weighting", new f.q.q.c_2.a("weighting", "INTEGER", true, 0, null, 1));
        gradeColumns.put("exam_time", new f.q.q.c_2.a("exam_time", "INTEGER", true, 0, null, 1));
        // grade_id is the primary key. course_id carries no foreign key here, unlike in
        // participation and course_schoolday_relation.
        gradeColumns.put("grade_id", new f.q.q.c_2.a("grade_id", "INTEGER", true, 1, null, 1));
        gradeColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 0, null, 1));
        HashSet<f.q.q.c_2.b> gradeForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> gradeIndices = new HashSet<>(0);
        f.q.q.c_2 gradeExpected = new f.q.q.c_2("grade", gradeColumns, gradeForeignKeys, gradeIndices);
        f.q.q.c_2 gradeFound = f.q.q.c_2.a(db, "grade");
        if (!gradeExpected.equals(gradeFound)) {
            return new RoomOpenHelper.ValidationResult(false, "grade(com.denizd.qwark.model.Grade).\n Expected:\n" + gradeExpected + "\n Found:\n" + gradeFound);
        }
        HashMap<String, f.q.q.c_2.a> noteColumns = new HashMap<>(5);
        noteColumns.put("content", new f.q.q.c_2.a("content", "TEXT", true, 0, null, 1));
        noteColumns.put("dismissed", new f.q.q.c_2.a("dismissed", "INTEGER", true, 0, null, 1));
        noteColumns.put("time", new f.q.q.c_2.a("time", "INTEGER", true, 0, null, 1));
        noteColumns.put("category", new f.q.q.c_2.a("category", "TEXT", true, 0, null, 1));
        // note_id is the key; this table has no course or year column.
        noteColumns.put("note_id", new f.q.q.c_2.a("note_id", "INTEGER", true, 1, null, 1));
        HashSet<f.q.q.c_2.b> noteForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> noteIndices = new HashSet<>(0);
        f.q.q.c_2 noteExpected = new f.q.q.c_2("note", noteColumns, noteForeignKeys, noteIndices);
        f.q.q.c_2 noteFound = f.q.q.c_2.a(db, "note");
        if (!noteExpected.equals(noteFound)) {
            return new RoomOpenHelper.ValidationResult(false, "note(com.denizd.qwark.model.Note).\n Expected:\n" + noteExpected + "\n Found:\n" + noteFound);
        }
        HashMap<String, f.q.q.c_2.a> historicalAvgColumns = new HashMap<>(4);
        // historical_avg uses a plain id column as its key, unlike the other tables' table_id
        // names.
        historicalAvgColumns.put("id", new f.q.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        historicalAvgColumns.put("average", new f.q.q.c_2.a("average", "TEXT", true, 0, null, 1));
        historicalAvgColumns.put("time", new f.q.q.c_2.a("time", "INTEGER", true, 0, null, 1));
        historicalAvgColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 0, null, 1));
        HashSet<f.q.q.c_2.b> historicalAvgForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> historicalAvgIndices = new HashSet<>(0);
        f.q.q.c_2 historicalAvgExpected = new f.q.q.c_2("historical_avg", historicalAvgColumns, historicalAvgForeignKeys, historicalAvgIndices);
        f.q.q.c_2 historicalAvgFound = f.q.q.c_2.a(db, "historical_avg");
        if (!historicalAvgExpected.equals(historicalAvgFound)) {
            return new RoomOpenHelper.ValidationResult(false, "historical_avg(com.denizd.qwark.model.HistoricalAvg).\n Expected:\n" + historicalAvgExpected + "\n Found:\n" + historicalAvgFound);
        }
        HashMap<String, f.q.q.c_2.a> schoolYearColumns = new HashMap<>(2);
        schoolYearColumns.put("year", new f.q.q.c_2.a("year", "TEXT", true, 0, null, 1));
        // year_id is the key that school_day's foreign key points at.
        schoolYearColumns.put("year_id", new f.q.q.c_2.a("year_id", "INTEGER", true, 1, null, 1));
        HashSet<f.q.q.c_2.b> schoolYearForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> schoolYearIndices = new HashSet<>(0);
        f.q.q.c_2 schoolYearExpected = new f.q.q.c_2("school_year", schoolYearColumns, schoolYearForeignKeys, schoolYearIndices);
        f.q.q.c_2 schoolYearFound = f.q.q.c_2.a(db, "school_year");
        if (!schoolYearExpected.equals(schoolYearFound)) {
            return new RoomOpenHelper.ValidationResult(false, "school_year(com.denizd.qwark.model.SchoolYear).\n Expected:\n" + schoolYearExpected + "\n Found:\n" + schoolYearFound);
        }
        HashMap<String, f.q.q.c_2.a> finalGradeColumns = new HashMap<>(7);
        finalGradeColumns.put("name", new f.q.q.c_2.a("name", "TEXT", true, 0, null, 1));
        // grade is TEXT in final_grade, while the grade table stores it as INTEGER. Each entry
        // must match its own table's CREATE statement.
        finalGradeColumns.put("grade", new f.q.q.c_2.a("grade", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("type", new f.q.q.c_2.a("type", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("note", new f.q.q.c_2.a("note", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 0, null, 1));
        finalGradeColumns.put("final_grade_id", new f.q.q.c_2.a("final_grade_id", "INTEGER", true, 1, null, 1));
        finalGradeColumns.put("score_profile_id", new f.q.q.c_2.a("score_profile_id", "INTEGER", true, 0, null, 1));
        HashSet<f.q.q.c_2.b> finalGradeForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> finalGradeIndices = new HashSet<>(0);
        f.q.q.c_2 finalGradeExpected = new f.q.q.c_2("final_grade", finalGradeColumns, finalGradeForeignKeys, finalGradeIndices);
        f.q.q.c_2 finalGradeFound = f.q.q.c_2.a(db, "final_grade");
        if (!finalGradeExpected.equals(finalGradeFound)) {
            return new RoomOpenHelper.ValidationResult(false, "final_grade(com.denizd.qwark.model.FinalGrade).\n Expected:\n" + finalGradeExpected + "\n Found:\n" + finalGradeFound);
        }
        HashMap<String, f.q.q.c_2.a> scoreProfileColumns = new HashMap<>(2);
        scoreProfileColumns.put("name", new f.q.q.c_2.a("name", "TEXT", true, 0, null, 1));
        // The key flag is 1 here as well, even though createAllTables declares score_profile_id
        // without AUTOINCREMENT.
        scoreProfileColumns.put("score_profile_id", new f.q.q.c_2.a("score_profile_id", "INTEGER", true, 1, null, 1));
        HashSet<f.q.q.c_2.b> scoreProfileForeignKeys = new HashSet<>(0);
        HashSet<f.q.q.c_2.d> scoreProfileIndices = new HashSet<>(0);
        f.q.q.c_2 scoreProfileExpected = new f.q.q.c_2("score_profile", scoreProfileColumns, scoreProfileForeignKeys, scoreProfileIndices);
        f.q.q.c_2 scoreProfileFound = f.q.q.c_2.a(db, "score_profile");
        if (!scoreProfileExpected.equals(scoreProfileFound)) {
            return new RoomOpenHelper.ValidationResult(false, "score_profile(com.denizd.qwark.model.ScoreProfile).\n Expected:\n" + scoreProfileExpected + "\n Found:\n" + scoreProfileFound);
        }
        HashMap<String, f.q.q.c_2.a> participationColumns = new HashMap<>(6);
        participationColumns.put("times_hand_raised", new f.q.q.c_2.a("times_hand_raised", "INTEGER", true, 0, null, 1));
        participationColumns.put("times_spoken", new f.q.q.c_2.a("times_spoken", "INTEGER", true, 0, null, 1));
        participationColumns.put("time", new f.q.q.c_2.a("time", "INTEGER", true, 0, null, 1));
        participationColumns.put("participation_id", new f.q.q.c_2.a("participation_id", "INTEGER", true, 1, null, 1));
        participationColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 0, null, 1));
        participationColumns.put("day_id", new f.q.q.c_2.a("day_id", "INTEGER", true, 0, null, 1));
        // The capacity matches the two FOREIGN KEY clauses in the participation CREATE statement.
        HashSet<f.q.q.c_2.b> participationForeignKeys = new HashSet<>(2);
        // The arguments follow the SQL clause: referenced table, then "CASCADE" and "NO ACTION"
        // mirror ON DELETE CASCADE and ON UPDATE NO ACTION. These are followed by the local and
        // referenced column lists. Deleting a course row therefore removes its participation rows.
        participationForeignKeys.add(new f.q.q.c_2.b("course", "CASCADE", "NO ACTION", Arrays.asList("course_id"), Arrays.asList("course_id")));
        // Deleting a school_day row likewise cascades to its participation rows.
        participationForeignKeys.add(new f.q.q.c_2.b("school_day", "CASCADE", "NO ACTION", Arrays.asList("day_id"), Arrays.asList("day_id")));
        HashSet<f.q.q.c_2.d> participationIndices = new HashSet<>(0);
        f.q.q.c_2 participationExpected = new f.q.q.c_2("participation", participationColumns, participationForeignKeys, participationIndices);
        f.q.q.c_2 participationFound = f.q.q.c_2.a(db, "participation");
        if (!participationExpected.equals(participationFound)) {
            return new RoomOpenHelper.ValidationResult(false, "participation(com.denizd.qwark.model.Participation).\n Expected:\n" + participationExpected + "\n Found:\n" + participationFound);
        }
        HashMap<String, f.q.q.c_2.a> schoolDayColumns = new HashMap<>(3);
        schoolDayColumns.put("day", new f.q.q.c_2.a("day", "TEXT", true, 0, null, 1));
        schoolDayColumns.put("day_id", new f.q.q.c_2.a("day_id", "INTEGER", true, 1, null, 1));
        schoolDayColumns.put("year_id", new f.q.q.c_2.a("year_id", "INTEGER", true, 0, null, 1));
        HashSet<f.q.q.c_2.b> schoolDayForeignKeys = new HashSet<>(1);
        // Deleting a school year cascades to its days, and through the foreign keys above to the
        // participation and relation rows of those days.
        schoolDayForeignKeys.add(new f.q.q.c_2.b("school_year", "CASCADE", "NO ACTION", Arrays.asList("year_id"), Arrays.asList("year_id")));
        HashSet<f.q.q.c_2.d> schoolDayIndices = new HashSet<>(0);
        f.q.q.c_2 schoolDayExpected = new f.q.q.c_2("school_day", schoolDayColumns, schoolDayForeignKeys, schoolDayIndices);
        f.q.q.c_2 schoolDayFound = f.q.q.c_2.a(db, "school_day");
        if (!schoolDayExpected.equals(schoolDayFound)) {
            return new RoomOpenHelper.ValidationResult(false, "school_day(com.denizd.qwark.model.SchoolDay).\n Expected:\n" + schoolDayExpected + "\n Found:\n" + schoolDayFound);
        }
        HashMap<String, f.q.q.c_2.a> relationColumns = new HashMap<>(3);
        relationColumns.put("course_id", new f.q.q.c_2.a("course_id", "INTEGER", true, 0, null, 1));
        relationColumns.put("day_id", new f.q.q.c_2.a("day_id", "INTEGER", true, 0, null, 1));
        relationColumns.put("relation_id", new f.q.q.c_2.a("relation_id", "INTEGER", true, 1, null, 1));
        HashSet<f.q.q.c_2.b> relationForeignKeys = new HashSet<>(2);
        relationForeignKeys.add(new f.q.q.c_2.b("course", "CASCADE", "NO ACTION", Arrays.asList("course_id"), Arrays.asList("course_id")));
        relationForeignKeys.add(new f.q.q.c_2.b("school_day", "CASCADE", "NO ACTION", Arrays.asList("day_id"), Arrays.asList("day_id")));
        HashSet<f.q.q.c_2.d> relationIndices = new HashSet<>(0);
        // The table name differs from the model name in the message below, so the string here must
        // follow the SQL name.
        f.q.q.c_2 relationExpected = new f.q.q.c_2("course_schoolday_relation", relationColumns, relationForeignKeys, relationIndices);
        f.q.q.c_2 relationFound = f.q.q.c_2.a(db, "course_schoolday_relation");
        if (!relationExpected.equals(relationFound)) {
            return new RoomOpenHelper.ValidationResult(false, "course_schoolday_relation(com.denizd.qwark.model.CourseDayRelation).\n Expected:\n" + relationExpected + "\n Found:\n" + relationFound);
        }
        // Reached only after all ten tables have compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // Creates all tables and stores the schema identity hash
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // wrapper and frameworkDb both refer to the same db, so every statement runs on one
        // connection.
        SupportSQLiteDatabase wrapper = db;
        // IF NOT EXISTS lets these statements run against a file where some tables already exist
        // without failing on them.
        wrapper.execSQL("CREATE TABLE IF NOT EXISTS `course` (`name` TEXT NOT NULL, `advanced` INTEGER NOT NULL, `icon` TEXT NOT NULL, `colour` TEXT NOT NULL, `average` TEXT NOT NULL, `oral_weighting` INTEGER NOT NULL, `grade_count` INTEGER NOT NULL, `participation` TEXT NOT NULL, `time` INTEGER NOT NULL, `course_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year_id` INTEGER NOT NULL)");
        SupportSQLiteDatabase frameworkDb = db;
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `grade` (`grade` INTEGER NOT NULL, `note` TEXT NOT NULL, `verbal` INTEGER NOT NULL, `time` INTEGER NOT NULL, `weighting` INTEGER NOT NULL, `exam_time` INTEGER NOT NULL, `grade_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `course_id` INTEGER NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `note` (`content` TEXT NOT NULL, `dismissed` INTEGER NOT NULL, `time` INTEGER NOT NULL, `category` TEXT NOT NULL, `note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `historical_avg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `average` TEXT NOT NULL, `time` INTEGER NOT NULL, `course_id` INTEGER NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `school_year` (`year` TEXT NOT NULL, `year_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `final_grade` (`name` TEXT NOT NULL, `grade` TEXT NOT NULL, `type` TEXT NOT NULL, `note` TEXT NOT NULL, `course_id` INTEGER NOT NULL, `final_grade_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score_profile_id` INTEGER NOT NULL)");
        // Unlike the other tables, score_profile_id has no AUTOINCREMENT, so inserts into this
        // table need an id supplied by the caller.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `score_profile` (`name` TEXT NOT NULL, `score_profile_id` INTEGER NOT NULL, PRIMARY KEY(`score_profile_id`))");
        // SQLite accepts a foreign key to a table that is not created yet, so creating
        // participation before school_day does not fail.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `participation` (`times_hand_raised` INTEGER NOT NULL, `times_spoken` INTEGER NOT NULL, `time` INTEGER NOT NULL, `participation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `course_id` INTEGER NOT NULL, `day_id` INTEGER NOT NULL, FOREIGN KEY(`course_id`) REFERENCES `course`(`course_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`day_id`) REFERENCES `school_day`(`day_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `school_day` (`day` TEXT NOT NULL, `day_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year_id` INTEGER NOT NULL, FOREIGN KEY(`year_id`) REFERENCES `school_year`(`year_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `course_schoolday_relation` (`course_id` INTEGER NOT NULL, `day_id` INTEGER NOT NULL, `relation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`course_id`) REFERENCES `course`(`course_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`day_id`) REFERENCES `school_day`(`day_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room reads the stored identity hash back when opening, to tell whether the file matches
        // this schema.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, overwriting the hash on each run
        // instead of adding rows.
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '008a4cfc65dae469638b0f50b320417d')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Tables holding foreign keys are listed before the tables they reference. For example,
        // course_schoolday_relation and participation go before school_day and course, and
        // school_day before school_year.
        for (String table : new String[]{"course_schoolday_relation", "participation", "school_day",
                "score_profile", "final_grade", "school_year", "historical_avg", "note", "grade",
                "course"}) {
            // IF EXISTS keeps the loop going when a table is already absent.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Runs on every open, after Room's own creation or migration handling.
        database.onDatabaseOpened(db);
    }
}
