/*
 * Forwards Kotlin null checks, equality and lateinit errors to Intrinsics; a(String), b and a()
 * always throw.
 */
package g.n.c;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in under the short name that the app's files call for Kotlin's null checks and
 * equality (kotlin.jvm.internal.Intrinsics). Each member hands on to the real Intrinsics.
 */
public final class g_2 {
    private g_2() {
    }

    /** A parameter that must not be null was null: throws. */
    public static void a(String parameterName) {
        Intrinsics.checkNotNullParameter(null, parameterName);
    }

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** A platform value that must not be null: throws when it is. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A lateinit property read before it was set: throws. */
    public static void b(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** A value asserted non-null was null: throws. */
    public static void a() {
        Intrinsics.throwJavaNpe();
    }
}
