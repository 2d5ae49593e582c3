package callerid.number.locator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: running the main looper and following the activities the app starts. */
public abstract class AppTest {

    /**
     * Runs whatever the main looper has due within 100 ms of simulated time, so work posted by a
     * click or a start is done before the next assertion.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds or ten seconds pass: for answers from another thread. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time because the answer comes from a real thread, while
        // idle() only moves simulated time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Gives the other thread real time to post its answer before the looper runs again.
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Each call takes one intent off the queue and gives null once none is left.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** Starts the activity the app asked for last, as Android would. */
    protected static <T extends Activity> T follow(Class<T> activity) {
        Intent intent = nextStarted();
        // An implicit intent has no component, so it fails here with a NullPointerException rather
        // than a failed assertion.
        org.junit.Assert.assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    protected static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        // RecyclerView makes no view holders until it is measured and laid out; a row outside the
        // 4000-pixel height has no holder and throws here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
