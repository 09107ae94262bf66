package app.util;

/**
 * The keys of the app's settings; each is stored under its own name.
 */
public enum PreferenceKey {
    SCHOOL_YEAR_ID,
    SCHOOL_YEAR_NAME,
    SCORE_PROFILE_ID,
    SCORE_PROFILE_NAME,
    MAX_SCORE_PROFILE_ID,
    GRADE_TYPE,
    SORT_ORDER,
    SHOW_GRADE_AVERAGE
}
