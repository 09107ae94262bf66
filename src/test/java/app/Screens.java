package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.denizd.qwark.database.QwarkDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.data.query.SchoolDataRepository;
import app.main.MainActivity;
import app.util.GradeSettings;

/** Starts the app under Robolectric, waits for its background work and saves screenshots. */
public final class Screens {
    private static ActivityController<MainActivity> controller;

    private Screens() {
    }

    /** The launcher Activity, started as Android starts it, on a fresh database and settings. */
    public static MainActivity start() {
        return start(repository -> { });
    }

    /**
     * The launcher Activity on a fresh database and settings, after the given setup has run on a
     * worker thread with the app's repository.
     */
    public static MainActivity start(Consumer<SchoolDataRepository> setup) {
        resetData();
        SchoolDataRepository repository = new SchoolDataRepository(RuntimeEnvironment.getApplication());
        onWorker(() -> {
            setup.accept(repository);
            return null;
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** The started Activity made again, as Android makes it after a rotation; the new one. */
    public static MainActivity recreate() {
        controller.recreate();
        settle();
        return controller.get();
    }

    /**
     * Closes the app's database and deletes it and the stored settings, as on a new install. The
     * lifecycle library keeps the first test's Application for view models in a static factory;
     * it is dropped so that the view models of this test get this test's Application.
     */
    public static void resetData() {
        try {
            java.lang.reflect.Field factory =
                    ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (QwarkDatabase.instance != null) {
            QwarkDatabase.instance.close();
        }
        QwarkDatabase.instance = null;
        GradeSettings.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("qwark_database");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Runs the main looper while the database and coroutine threads finish their work. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(15);
        }
    }

    /** Settles until the condition holds; fails after five seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        settle();
    }

    /** Runs the work on a worker thread, as the app runs database work, and returns its result. */
    public static <T> T onWorker(Callable<T> work) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(work);
            while (!result.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(5);
            }
            return result.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A finger tap on the middle of the view, sent through its window as a touch is. */
    public static void tap(View view) {
        touch(view, 0);
    }

    /** A finger held on the middle of the view for the long-press time, then lifted. */
    public static void longPress(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, long heldMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (heldMillis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // a list in a pop-up reports the tap once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        settle();
    }

    /** The snackbar's text once it has slid in; fails unless it shows above the bottom navigation. */
    public static TextView snackbar(MainActivity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        int[] snackbar = new int[2];
        int[] navigation = new int[2];
        text.getLocationInWindow(snackbar);
        activity.bottomNav.getLocationInWindow(navigation);
        if (snackbar[1] + text.getHeight() > navigation[1]) {
            throw new AssertionError("the snackbar is under the bottom navigation");
        }
        return text;
    }

    /** The screen fragment of the activity's container. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T screen(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(com.denizd.qwark.R.id.fragment_container);
    }

    /** The dialog fragment of this class shown in the activity's screens, or null. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    /** Saves what the activity shows as target/screens/name.png. */
    public static File capture(Activity activity, String name) {
        return save(activity.getWindow().getDecorView(), name);
    }

    /** Saves what a dialog's own window shows as target/screens/name.png. */
    public static File capture(DialogFragment dialog, String name) {
        return save(dialog.requireDialog().getWindow().getDecorView(), name);
    }

    private static File save(View view, String name) {
        settle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
