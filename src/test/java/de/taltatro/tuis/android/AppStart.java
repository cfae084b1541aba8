/*
 * Prints what the app shows instead of asserting it. When the sync fails, it prints the error
 * dialog's message. Otherwise it prints the latest toast, then the tab titles and visible texts of
 * the tab screen.
 */
package de.taltatro.tuis.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.ui.TabActivity;

import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher against the content service stand-in serving the data file
 * named by -Dtuis.data (the sample by default), and prints what the screen shows once it settles.
 * Run by README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The system property is read as the rule is built; without it, the sample file is served.
     */
    @Rule
    public final AppDriver app = new AppDriver(Paths.get(System.getProperty("tuis.data", "stubs/service/sample.json")));

    @Test
    public void start() {
        SynchronizationActivity launcher = app.launch();
        // launch has already waited for a started screen, a finishing launcher or an error dialog.
        // With no dialog, the tab screen is expected to be next, and open fails its assertion if
        // it is not.
        AlertDialog error = AppDriver.errorDialog();
        if (error != null) {
            System.out.println("Error dialog: " + shadowOf(error).getMessage());
        } else {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            TabActivity tabs = AppDriver.open(TabActivity.class, shadowOf(launcher).getNextStartedActivity());
            print(tabs);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", tabs:");
        for (int i = 0; i < activity.getActionBar().getTabCount(); i++) {
            System.out.println("  [" + activity.getActionBar().getTabAt(i).getText() + "]");
        }
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children of a group whose class name contains "List" and that has more than one
                // child get two more spaces, so rows stand indented under their list. Other groups
                // pass the indent on unchanged, and hidden views are skipped with all their
                // children.
                print(group.getChildAt(i), group.getChildCount() > 1 && view.getClass().getSimpleName().contains("List") ? indent + "  " : indent);
            }
        }
    }
}
