/*
 * Checks the sign-in page: the update offer from a service with a newer version, choosing a
 * course, and the show-password toggle. It also covers a member's sign-in and what it stores on
 * the activity, the warnings for each missing field and for a wrong password, and the storage
 * permission asked for before the membership form downloads.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import jalriro.dda.com.ddafeedbackgolf.ui.ChoiceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GolfService;

public class LoginPageTest extends AppHost {

    @Test
    public void newerVersionOnTheServiceOffersAnUpdate() throws Exception {
        // Replaces the default service, started with 1.0, with one started with 1.1.
        useService(GolfService.start(0, "1.1"));
        startApp();
        // Polled, since the dialog appears only after the service replies.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("An Update is Available",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pickingACourseSetsItsNameAndPosition() {
        startApp();
        // Position 1 picks the second course; selectedCategory then holds that position as text.
        pickCourse(1);
        assertEquals("Riverside Golf Course", ((TextView) view(R.id.select_cond)).getText().toString());
        assertEquals("1", activity.selectedCategory);
    }

    @Test
    public void showPasswordUnmasksAndMasksThePassword() {
        startApp();
        TextView password = (TextView) view(R.id.txt_login_pass);
        // Each tap flips masking; any transformation other than the password one shows the text.
        click(R.id.cbShowPwd);
        assertTrue(!(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        click(R.id.cbShowPwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void memberSignsInToTheChoicePage() {
        startApp();
        signIn("1002", "golf1002");
        assertNotNull(shown(ChoiceFragment.class));
        // Sign-in stores the member's course and number on the activity.
        assertEquals("2", activity.userSportsComplex);
        assertEquals("1002", activity.userMebershipId);
    }

    @Test
    public void signInWarnsAboutEachEmptyFieldAndAWrongPassword() {
        startApp();
        // Fields are checked in order, so each fix moves the warning to the next missing one.
        click(R.id.btn_login);
        assertSweetAlert("Username!", "Username can not be empty!!");
        type(R.id.login_user, "1001");
        click(R.id.btn_login);
        assertSweetAlert("Password!", "Password can not be empty!!");
        type(R.id.txt_login_pass, "golf1001");
        click(R.id.btn_login);
        assertSweetAlert("Sports Complex!", "Please select a Golf Course complex");

        // tapLogin fills all three fields and picks the first course, so only the password is
        // wrong.
        tapLogin("1001", "wrong");
        assertSweetAlert("Error", "Please enter the correct Username, password and golf course!!");
        assertEquals(null, shown(ChoiceFragment.class));
    }

    @Test
    public void formLinkAsksForStorageThenDownloadsTheForm() {
        startApp();
        click(R.id.form_link);
        // Lacking the permission, the link only requests it and queues no download.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // the user grants it
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the request itself, so the grant is delivered by hand with
        // request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, for the form file beside the service's base path.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://services.example/golfservice/MembershipForm.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Downloading the membership form", ShadowToast.getTextOfLatestToast());
    }
}
