/*
 * Gives each UI test a fresh service and a set of user-level actions. Helpers type into views,
 * click and pick a course, then idle the main looper. waitFor polls a condition with both looper
 * time and short real sleeps, so the app's background calls can finish. Screens are recognised by
 * fragment tag and visibility, and dialogs through Robolectric's record of shown dialogs.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.ui.ChoiceFragment;
import jalriro.dda.com.ddafeedbackgolf.ui.MainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.GolfService;

/**
 * Runs the app under Robolectric against the stand-in service, which every test starts on a free
 * port and reaches through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected GolfService service;
    protected MainActivity activity;

    @Before
    public void startService() throws IOException {
        // Port 0 asks for a free port; LoginPageTest swaps in a service started with a higher
        // version string to get the update offer.
        useService(GolfService.start(0, "1.0"));
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * Stops any running service first, so a test can replace the default one, then repoints the
     * proxy port.
     */
    protected void useService(GolfService newService) {
        if (service != null) {
            service.stop();
        }
        service = newService;
        // HttpURLConnection honours these properties, so requests to any http host reach the local
        // port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
    }

    /** Starts the app and waits until the sign-in page has the course list. */
    protected MainActivity startApp() {
        // setup() takes the activity through create, start, resume and visible in one go.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the course list", () -> activity.category != null);
        return activity;
    }

    /** Idles the main looper, giving the service calls real time, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // At most 300 rounds of 100 ms looper time each, about 30 s of app time; the real 10 ms
        // sleep gives worker threads wall time to finish network calls.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more so that a timeout fails naming what was awaited.
        assertTrue("waiting for " + what, condition.getAsBoolean());
    }

    protected void idle() {
        // Half a second of looper time lets work posted by a click, and short animations, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected Fragment shown(Class<? extends Fragment> type) {
        // Expects fragments tagged with their class's full name; one that is added but not visible
        // counts as not shown.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    protected void waitForScreen(Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), () -> shown(type) != null);
    }

    protected View view(int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The showing SweetAlert with this title, once it appears. */
    protected SweetAlertDialog sweetAlert(String title) {
        // A one-slot array carries the match out of the lambda; among several matches, the last
        // one listed wins.
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        waitFor("the alert " + title, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof SweetAlertDialog && dialog.isShowing()
                        && title.equals(((SweetAlertDialog) dialog).getTitleText())) {
                    found[0] = (SweetAlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected void assertSweetAlert(String title, String content) {
        assertEquals(content, sweetAlert(title).getContentText());
    }

    /**
     * True while any progress-type SweetAlert shows, i.e. while ProgressCustom's dialog has not
     * been stopped.
     */
    protected boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && dialog.isShowing()
                    && ((SweetAlertDialog) dialog).getAlertType() == SweetAlertDialog.PROGRESS_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the course chooser and taps the item at this position in the latest platform
     * AlertDialog.
     */
    protected void pickCourse(int position) {
        click(R.id.select_cond);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(position);
        idle();
    }

    /** Fills the sign-in form, picking the first course, and taps Login. */
    protected void tapLogin(String user, String password) {
        type(R.id.login_user, user);
        type(R.id.txt_login_pass, password);
        pickCourse(0);
        click(R.id.btn_login);
    }

    protected void signIn(String user, String password) {
        tapLogin(user, password);
        // A refused sign-in never shows the choice page, so it fails here by timeout.
        waitForScreen(ChoiceFragment.class);
    }
}
