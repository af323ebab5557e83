/*
 * Hosts the app's screens and starts on the login fragment. It also downloads the membership PDF
 * through the system DownloadManager. checkPermissionAndDownloadForm either starts the download at
 * once or asks for write-storage permission. onRequestPermissionsResult then starts the download
 * only if that request was granted.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseActivity;
import jalriro.dda.com.ddafeedbackgolf.utilities.ProgressCustom;

public class MainActivity extends BaseActivity {
    private static final String FORM_URL = "http://services.example/golfservice/MembershipForm.pdf";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * results for other requests don't trigger a download.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;

    /**
     * Static, so each onCreate overwrites it with a helper bound to the newest activity instance.
     */
    public static ProgressCustom progressCustom;
    public String userSportsComplex, userMebershipId, selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Sets the context field inherited from BaseActivity to this activity.
        context = this;
        progressCustom = new ProgressCustom(this);
        // On recreation the saved state is non-null and the fragment manager restores the earlier
        // fragments, so adding the login page again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentwithAnimmationLeft(LoginPageFragment.class.getName(), null, false, null);
        }
    }

    /**
     * Downloads the membership form, asking for the storage permission first when it isn't
     * granted.
     */
    public void checkPermissionAndDownloadForm() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadForm();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so the length is checked before
        // reading index 0. A denial does nothing and shows no message.
        if (requestCode == REQUEST_WRITE_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadForm();
        }
    }

    private void downloadForm() {
        // Saves to the public Downloads folder as MembershipForm.pdf, with a notification shown
        // during the download and after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FORM_URL))
                .setTitle("Membership Form")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MembershipForm.pdf");
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // Shown as soon as the request is queued, not when the download finishes.
        Toast.makeText(this, "Downloading the membership form", Toast.LENGTH_SHORT).show();
    }
}
