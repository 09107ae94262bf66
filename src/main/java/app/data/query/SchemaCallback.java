package app.data.query;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.denizd.qwark.database.QwarkDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the expected layout of every table in b() and the matching CREATE statements in a(). Both
 * must change together: a column, type, key or foreign key present in one and not the other makes
 * the check fail.
 */
public class SchemaCallback extends RoomOpenHelper.Delegate {
    public final QwarkDatabase_Impl database;

    public SchemaCallback(QwarkDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Compares the expected layout of every table with the one found in the database
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity 11 is the column count of course. In each column entry the third argument
        // is true for every NOT NULL column. The fourth is 1 only for the primary key column
        // (course_id here), as in the CREATE statement in a().
        HashMap<String, TableInfo.Column> courseColumns = new HashMap<>(11);
        courseColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        courseColumns.put("advanced", new TableInfo.Column("advanced", "INTEGER", true, 0, null, 1));
        courseColumns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        courseColumns.put("colour", new TableInfo.Column("colour", "TEXT", true, 0, null, 1));
        courseColumns.put("average", new TableInfo.Column("average", "TEXT", true, 0, null, 1));
        courseColumns.put("oral_weighting", new TableInfo.Column("oral_weighting", "INTEGER", true, 0, null, 1));
        courseColumns.put("grade_count", new TableInfo.Column("grade_count", "INTEGER", true, 0, null, 1));
        courseColumns.put("participation", new TableInfo.Column("participation", "TEXT", true, 0, null, 1));
        courseColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        courseColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 1, null, 1));
        courseColumns.put("year_id", new TableInfo.Column("year_id", "INTEGER", true, 0, null, 1));
        // Empty sets mean the table must have no foreign keys and no indices; adding one to the
        // SQL without listing it here fails the check.
        HashSet<TableInfo.ForeignKey> courseForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> courseIndices = new HashSet<>(0);
        TableInfo courseExpected = new TableInfo("course", courseColumns, courseForeignKeys, courseIndices);
        // Tables are checked one by one in the order course, grade, note and so on, returning at
        // the first mismatch. A database with several wrong tables reports only the first one.
        TableInfo courseFound = TableInfo.read(db, "course");
        if (!courseExpected.equals(courseFound)) {
            // The message carries both layouts so the differing column or key can be read off
            // directly.
            return new RoomOpenHelper.ValidationResult(false, "course(com.denizd.qwark.model.Course).\n Expected:\n" + courseExpected + "\n Found:\n" + courseFound);
        }
        HashMap<String, TableInfo.Column> gradeColumns = new HashMap<>(8);
        gradeColumns.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0, null, 1));
        gradeColumns.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        gradeColumns.put("verbal", new TableInfo.Column("verbal", "INTEGER", true, 0, null, 1));
        gradeColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        gradeColumns.put("weighting", new TableInfo.Column("weighting", "INTEGER", true, 0, null, 1));
        gradeColumns.put("exam_time", new TableInfo.Column("exam_time", "INTEGER", true, 0, null, 1));
        gradeColumns.put("grade_id", new TableInfo.Column("grade_id", "INTEGER", true, 1, null, 1));
        gradeColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> gradeForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> gradeIndices = new HashSet<>(0);
        TableInfo gradeExpected = new TableInfo("grade", gradeColumns, gradeForeignKeys, gradeIndices);
        TableInfo gradeFound = TableInfo.read(db, "grade");
        if (!gradeExpected.equals(gradeFound)) {
            return new RoomOpenHelper.ValidationResult(false, "grade(com.denizd.qwark.model.Grade).\n Expected:\n" + gradeExpected + "\n Found:\n" + gradeFound);
        }
        HashMap<String, TableInfo.Column> noteColumns = new HashMap<>(5);
        noteColumns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        noteColumns.put("dismissed", new TableInfo.Column("dismissed", "INTEGER", true, 0, null, 1));
        noteColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        noteColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        noteColumns.put("note_id", new TableInfo.Column("note_id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> noteForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> noteIndices = new HashSet<>(0);
        TableInfo noteExpected = new TableInfo("note", noteColumns, noteForeignKeys, noteIndices);
        TableInfo noteFound = TableInfo.read(db, "note");
        if (!noteExpected.equals(noteFound)) {
            return new RoomOpenHelper.ValidationResult(false, "note(com.denizd.qwark.model.Note).\n Expected:\n" + noteExpected + "\n Found:\n" + noteFound);
        }
        HashMap<String, TableInfo.Column> historicalAvgColumns = new HashMap<>(4);
        historicalAvgColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        historicalAvgColumns.put("average", new TableInfo.Column("average", "TEXT", true, 0, null, 1));
        historicalAvgColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        historicalAvgColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> historicalAvgForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> historicalAvgIndices = new HashSet<>(0);
        TableInfo historicalAvgExpected = new TableInfo("historical_avg", historicalAvgColumns, historicalAvgForeignKeys, historicalAvgIndices);
        TableInfo historicalAvgFound = TableInfo.read(db, "historical_avg");
        if (!historicalAvgExpected.equals(historicalAvgFound)) {
            return new RoomOpenHelper.ValidationResult(false, "historical_avg(com.denizd.qwark.model.HistoricalAvg).\n Expected:\n" + historicalAvgExpected + "\n Found:\n" + historicalAvgFound);
        }
        HashMap<String, TableInfo.Column> schoolYearColumns = new HashMap<>(2);
        schoolYearColumns.put("year", new TableInfo.Column("year", "TEXT", true, 0, null, 1));
        schoolYearColumns.put("year_id", new TableInfo.Column("year_id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> schoolYearForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> schoolYearIndices = new HashSet<>(0);
        TableInfo schoolYearExpected = new TableInfo("school_year", schoolYearColumns, schoolYearForeignKeys, schoolYearIndices);
        TableInfo schoolYearFound = TableInfo.read(db, "school_year");
        if (!schoolYearExpected.equals(schoolYearFound)) {
            return new RoomOpenHelper.ValidationResult(false, "school_year(com.denizd.qwark.model.SchoolYear).\n Expected:\n" + schoolYearExpected + "\n Found:\n" + schoolYearFound);
        }
        HashMap<String, TableInfo.Column> finalGradeColumns = new HashMap<>(7);
        finalGradeColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // Here grade is TEXT, while grade.grade is INTEGER; each table's types are compared only
        // against its own SQL.
        finalGradeColumns.put("grade", new TableInfo.Column("grade", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        finalGradeColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        finalGradeColumns.put("final_grade_id", new TableInfo.Column("final_grade_id", "INTEGER", true, 1, null, 1));
        finalGradeColumns.put("score_profile_id", new TableInfo.Column("score_profile_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> finalGradeForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> finalGradeIndices = new HashSet<>(0);
        TableInfo finalGradeExpected = new TableInfo("final_grade", finalGradeColumns, finalGradeForeignKeys, finalGradeIndices);
        TableInfo finalGradeFound = TableInfo.read(db, "final_grade");
        if (!finalGradeExpected.equals(finalGradeFound)) {
            return new RoomOpenHelper.ValidationResult(false, "final_grade(com.denizd.qwark.model.FinalGrade).\n Expected:\n" + finalGradeExpected + "\n Found:\n" + finalGradeFound);
        }
        HashMap<String, TableInfo.Column> scoreProfileColumns = new HashMap<>(2);
        scoreProfileColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // The 1 marks score_profile_id as primary key even though its table declares it with a
        // table-level PRIMARY KEY and no AUTOINCREMENT.
        scoreProfileColumns.put("score_profile_id", new TableInfo.Column("score_profile_id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> scoreProfileForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> scoreProfileIndices = new HashSet<>(0);
        TableInfo scoreProfileExpected = new TableInfo("score_profile", scoreProfileColumns, scoreProfileForeignKeys, scoreProfileIndices);
        TableInfo scoreProfileFound = TableInfo.read(db, "score_profile");
        if (!scoreProfileExpected.equals(scoreProfileFound)) {
            return new RoomOpenHelper.ValidationResult(false, "score_profile(com.denizd.qwark.model.ScoreProfile).\n Expected:\n" + scoreProfileExpected + "\n Found:\n" + scoreProfileFound);
        }
        HashMap<String, TableInfo.Column> participationColumns = new HashMap<>(6);
        participationColumns.put("times_hand_raised", new TableInfo.Column("times_hand_raised", "INTEGER", true, 0, null, 1));
        participationColumns.put("times_spoken", new TableInfo.Column("times_spoken", "INTEGER", true, 0, null, 1));
        participationColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        participationColumns.put("participation_id", new TableInfo.Column("participation_id", "INTEGER", true, 1, null, 1));
        participationColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        participationColumns.put("day_id", new TableInfo.Column("day_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> participationForeignKeys = new HashSet<>(2);
        // These values mirror ON DELETE CASCADE and ON UPDATE NO ACTION in the participation SQL.
        // With foreign key enforcement on, deleting a course or a school day removes its
        // participation rows.
        participationForeignKeys.add(new TableInfo.ForeignKey("course", "CASCADE", "NO ACTION", Arrays.asList("course_id"), Arrays.asList("course_id")));
        participationForeignKeys.add(new TableInfo.ForeignKey("school_day", "CASCADE", "NO ACTION", Arrays.asList("day_id"), Arrays.asList("day_id")));
        HashSet<TableInfo.Index> participationIndices = new HashSet<>(0);
        TableInfo participationExpected = new TableInfo("participation", participationColumns, participationForeignKeys, participationIndices);
        TableInfo participationFound = TableInfo.read(db, "participation");
        if (!participationExpected.equals(participationFound)) {
            return new RoomOpenHelper.ValidationResult(false, "participation(com.denizd.qwark.model.Participation).\n Expected:\n" + participationExpected + "\n Found:\n" + participationFound);
        }
        HashMap<String, TableInfo.Column> schoolDayColumns = new HashMap<>(3);
        schoolDayColumns.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, 1));
        schoolDayColumns.put("day_id", new TableInfo.Column("day_id", "INTEGER", true, 1, null, 1));
        schoolDayColumns.put("year_id", new TableInfo.Column("year_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> schoolDayForeignKeys = new HashSet<>(1);
        // Under the same rule, deleting a school year removes its school days, and through them
        // their participation and relation rows.
        schoolDayForeignKeys.add(new TableInfo.ForeignKey("school_year", "CASCADE", "NO ACTION", Arrays.asList("year_id"), Arrays.asList("year_id")));
        HashSet<TableInfo.Index> schoolDayIndices = new HashSet<>(0);
        TableInfo schoolDayExpected = new TableInfo("school_day", schoolDayColumns, schoolDayForeignKeys, schoolDayIndices);
        TableInfo schoolDayFound = TableInfo.read(db, "school_day");
        if (!schoolDayExpected.equals(schoolDayFound)) {
            return new RoomOpenHelper.ValidationResult(false, "school_day(com.denizd.qwark.model.SchoolDay).\n Expected:\n" + schoolDayExpected + "\n Found:\n" + schoolDayFound);
        }
        HashMap<String, TableInfo.Column> relationColumns = new HashMap<>(3);
        relationColumns.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        relationColumns.put("day_id", new TableInfo.Column("day_id", "INTEGER", true, 0, null, 1));
        relationColumns.put("relation_id", new TableInfo.Column("relation_id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> relationForeignKeys = new HashSet<>(2);
        relationForeignKeys.add(new TableInfo.ForeignKey("course", "CASCADE", "NO ACTION", Arrays.asList("course_id"), Arrays.asList("course_id")));
        relationForeignKeys.add(new TableInfo.ForeignKey("school_day", "CASCADE", "NO ACTION", Arrays.asList("day_id"), Arrays.asList("day_id")));
        HashSet<TableInfo.Index> relationIndices = new HashSet<>(0);
        TableInfo relationExpected = new TableInfo("course_schoolday_relation", relationColumns, relationForeignKeys, relationIndices);
        TableInfo relationFound = TableInfo.read(db, "course_schoolday_relation");
        if (!relationExpected.equals(relationFound)) {
            return new RoomOpenHelper.ValidationResult(false, "course_schoolday_relation(com.denizd.qwark.model.CourseDayRelation).\n Expected:\n" + relationExpected + "\n Found:\n" + relationFound);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // Creates all tables and stores the schema identity hash
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase wrapper = db;
        // IF NOT EXISTS leaves an existing table untouched even if its layout differs, so an
        // outdated table survives here and is then reported by b().
        wrapper.execSQL("CREATE TABLE IF NOT EXISTS `course` (`name` TEXT NOT NULL, `advanced` INTEGER NOT NULL, `icon` TEXT NOT NULL, `colour` TEXT NOT NULL, `average` TEXT NOT NULL, `oral_weighting` INTEGER NOT NULL, `grade_count` INTEGER NOT NULL, `participation` TEXT NOT NULL, `time` INTEGER NOT NULL, `course_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year_id` INTEGER NOT NULL)");
        SupportSQLiteDatabase frameworkDb = db;
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `grade` (`grade` INTEGER NOT NULL, `note` TEXT NOT NULL, `verbal` INTEGER NOT NULL, `time` INTEGER NOT NULL, `weighting` INTEGER NOT NULL, `exam_time` INTEGER NOT NULL, `grade_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `course_id` INTEGER NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `note` (`content` TEXT NOT NULL, `dismissed` INTEGER NOT NULL, `time` INTEGER NOT NULL, `category` TEXT NOT NULL, `note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `historical_avg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `average` TEXT NOT NULL, `time` INTEGER NOT NULL, `course_id` INTEGER NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `school_year` (`year` TEXT NOT NULL, `year_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `final_grade` (`name` TEXT NOT NULL, `grade` TEXT NOT NULL, `type` TEXT NOT NULL, `note` TEXT NOT NULL, `course_id` INTEGER NOT NULL, `final_grade_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score_profile_id` INTEGER NOT NULL)");
        // Unlike every other table, score_profile has no AUTOINCREMENT, so SQLite may reuse the id
        // of a deleted highest row.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `score_profile` (`name` TEXT NOT NULL, `score_profile_id` INTEGER NOT NULL, PRIMARY KEY(`score_profile_id`))");
        // This references school_day, which is only created on the next line; SQLite accepts that,
        // since foreign keys are checked when rows change, not when tables are created.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `participation` (`times_hand_raised` INTEGER NOT NULL, `times_spoken` INTEGER NOT NULL, `time` INTEGER NOT NULL, `participation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `course_id` INTEGER NOT NULL, `day_id` INTEGER NOT NULL, FOREIGN KEY(`course_id`) REFERENCES `course`(`course_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`day_id`) REFERENCES `school_day`(`day_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `school_day` (`day` TEXT NOT NULL, `day_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year_id` INTEGER NOT NULL, FOREIGN KEY(`year_id`) REFERENCES `school_year`(`year_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `course_schoolday_relation` (`course_id` INTEGER NOT NULL, `day_id` INTEGER NOT NULL, `relation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`course_id`) REFERENCES `course`(`course_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`day_id`) REFERENCES `school_day`(`day_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running a() again overwrites
        // the hash instead of adding a second row.
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '008a4cfc65dae469638b0f50b320417d')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : new String[]{"course_schoolday_relation", "participation", "school_day",
                "score_profile", "final_grade", "school_year", "historical_avg", "note", "grade",
                "course"}) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }
}
