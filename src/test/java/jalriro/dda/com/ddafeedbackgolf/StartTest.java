package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListAdapter;

import jalriro.dda.com.ddafeedbackgolf.ui.LoginPageFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppHost {

    @Test
    public void startOpensSignInPageWithTheCoursesOfTheService() {
        startApp();
        waitForScreen(LoginPageFragment.class);
        assertEquals(View.VISIBLE, view(R.id.root_lnr).getVisibility());
        waitFor("the progress to stop", () -> !progressShowing());
        // the stand-in's latest version is the app's own: no update is offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(R.id.select_cond);
        ListAdapter courses = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(Arrays.asList("Northern Ridge Golf Course", "Riverside Golf Course"),
                Arrays.asList(courses.getItem(0), courses.getItem(1)));
        assertEquals(2, courses.getCount());
        assertNotNull(activity.getSupportActionBar());
    }
}
