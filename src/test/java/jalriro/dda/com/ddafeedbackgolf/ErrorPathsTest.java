/*
 * Covers failures the user sees. With the service down, the course list never loads and an error
 * alert replaces the progress. A feedback save that gets no reply reports failure. With no active
 * network, the offline alert's Retry repeats the course request once connectivity is back.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.ui.MainActivity;
import jalriro.dda.com.ddafeedbackgolf.ui.QuestionScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ErrorPathsTest extends AppHost {

    @Test
    public void noReplyStopsTheProgressAndShowsAnError() throws Exception {
        // Stopped before launch, so the first call, the course list, gets no reply.
        service.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SweetAlertDialog error = sweetAlert("Server Error!");
        assertEquals("No response from server, Please try Later!!", error.getContentText());
        assertFalse(progressShowing());
        assertNull(activity.category);
        // after Ok, the course selector has nothing to list and the page stays
        error.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        click(R.id.select_cond);
        // Null, since no platform AlertDialog has been shown in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The toast may come after the alert, so it is polled for.
        waitFor("the version check's toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network error occurred. Please check your connection and try again.",
                ShadowToast.getTextOfLatestToast());

        // saving the feedback gets no reply
        startService();
        startApp();
        signIn("1001", "golf1001");
        click(R.id.btn_give_feedback);
        waitForScreen(QuestionScreen.class);
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        waitFor("the questions", () -> list.getAdapter() != null);
        idle();
        // Row 1 is the first question; row 0 is a section header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_yes).performClick();
        // Stopped only after the questions arrived, so just the save gets no reply.
        service.stop();
        click(R.id.ques_submit_btn);
        assertSweetAlert("Alert", "Something Went Wrong, Please try Later!!");
        assertFalse(progressShowing());
    }

    @Test
    public void withoutNetworkRetryRunsTheSameCallOnceItIsBack() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that connectivity can be restored before Retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Utility.isNetworkAvailable reads getActiveNetworkInfo, so null makes it report no
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SweetAlertDialog offline = sweetAlert("Network Error!");
        assertEquals("network not found!", offline.getContentText());
        assertNull(activity.category);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        View retry = offline.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Retry", ((android.widget.TextView) retry).getText().toString());
        retry.performClick();
        waitFor("the course list", () -> activity.category != null);
        // The default service lists two courses.
        assertEquals(2, activity.category.getCargo().size());
    }
}
