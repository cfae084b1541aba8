/*
 * Drives the app under Robolectric as a JUnit rule and serves the content through ContentService
 * over HTTP. Tests change the served content with edit, start the launcher with launch or
 * startTabs, and reach follow-up screens with open. They read results through texts, errorDialog
 * and database. Work done in the background is awaited by polling the main looper in waitFor and
 * idle.
 */
package de.taltatro.tuis.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentservice.ContentService;

import geocoder.GeocoderStandIn;

import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.ui.TabActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app from its launcher against the content service stand-in, serving a data file that
 * each test may rewrite.
 */
public class AppDriver extends ExternalResource {

    private final Path data;
    private Path dataFile;
    private HttpServer server;

    public AppDriver() {
        this(Paths.get("stubs/service/sample.json"));
    }

    public AppDriver(Path data) {
        this.data = data;
    }

    @Override
    protected void before() throws IOException {
        GeocoderStandIn.reset();
        // Edits go to this temporary copy, so the source data file stays the same for the next
        // test.
        dataFile = Files.createTempFile("tuis", ".json");
        Files.copy(data, dataFile, StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port. The URL can only be set after start, once that
        // port is known.
        server = ContentService.start(0, dataFile);
        System.setProperty("tuis.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/Data");
    }

    @Override
    protected void after() {
        stopService();
    }

    public void stopService() {
        server.stop(0);
    }

    /** Replaces text in the served data file. */
    public void edit(String from, String to) throws IOException {
        String data = Files.readString(dataFile, StandardCharsets.UTF_8);
        // Fails with the searched text as its message when that text is missing, so an edit that
        // no longer matches the data cannot pass silently. replace changes every occurrence.
        assertTrue(from, data.contains(from));
        Files.writeString(dataFile, data.replace(from, to), StandardCharsets.UTF_8);
    }

    /** Starts the launcher, as the app's icon does, and waits until its sync has finished. */
    public SynchronizationActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SynchronizationActivity.class));
    }

    public SynchronizationActivity launch(Intent intent) {
        // Drops intents left over from earlier screens, so the wait below ends only on an intent
        // this launcher starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SynchronizationActivity activity = Robolectric.buildActivity(SynchronizationActivity.class, intent).setup().get();
        // The sync ends in one of three ways: it starts the next screen, it finishes the launcher,
        // or it shows an error dialog.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing()
                || errorDialog() != null);
        return activity;
    }

    /** Taps a dialog's button and lets the screen act on it. */
    public static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The sync's error dialog, when it shows. */
    public static AlertDialog errorDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so it is excluded here, as are dialogs no
        // longer showing.
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? dialog : null;
    }

    /** The launcher started, synced and opened the tab screen. */
    public TabActivity startTabs() {
        Intent next = shadowOf(launch()).getNextStartedActivity();
        return open(TabActivity.class, next);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // When no screen was started, String.valueOf makes the message "null" instead of throwing.
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 60 seconds. Each round first runs the main looper's posted work, so
        // results from background threads reach the screen before the check. It then sleeps 20 ms
        // to give those threads time.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets background tasks and posted work of the screens finish. */
    public static void idle() {
        // 25 rounds of 20 ms give background work about half a second. The final idle runs
        // whatever was posted during the last sleep.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static SQLiteDatabase database() {
        // Opened read-only, so a test can inspect the synced content without changing it; the
        // caller must close it.
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tuis.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The texts a view shows, its visible TextViews' texts joined by " / ". */
    public static String texts(View view) {
        // A hidden view hides its whole subtree. For example, a group showing "Phone" and "+49 000
        // 000000" gives "Phone / +49 000 000000". An empty text adds no separator.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" / ", texts);
    }
}
