/*
 * Drives the membership application from the sign-in page. A complete form is looked up, saved and
 * mailed, and the success dialog shows the number and the mailed text before Ok returns to
 * sign-in. An empty name, or an email that already has an application, leaves nothing saved or
 * mailed.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.ui.LoginPageFragment;
import jalriro.dda.com.ddafeedbackgolf.ui.UserDetail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MembershipTest extends AppHost {

    /** Opens the application form from the sign-in page and fills it in. */
    private void fillApplication(String name, String email) {
        startApp();
        click(R.id.btn_become_member);
        waitForScreen(UserDetail.class);
        Spinner localities = (Spinner) view(R.id.spinner_locality);
        // The default service offers four localities; position 1 selects the second, whose id the
        // saved record shows as 2.
        waitFor("the localities", () -> localities.getCount() == 4);
        localities.setSelection(1);
        type(R.id.txt_name, name);
        type(R.id.txt_mobile, "9810000000");
        type(R.id.txt_email, email);
        type(R.id.txt_password, "secret1");
    }

    @Test
    public void applicationIsSavedAndMailedWithItsNumber() {
        fillApplication("Asha Rao", "asha@example.com");
        click(R.id.btn_submit);

        // The title carries the application number, 5001 here.
        SweetAlertDialog success = sweetAlert("Application No. 5001");
        assertEquals(1, service.applications.size());
        Map<String, Object> saved = service.applications.get(0);
        assertEquals("asha@example.com", saved.get("EMAIL"));
        assertEquals("2", saved.get("LOCALITYID"));
        assertEquals(1, service.outbox.size());
        assertTrue(service.outbox.get(0).contains("Application No.: 5001"));
        // The dialog shows exactly the text the service recorded as mailed.
        assertEquals(service.outbox.get(0), success.getContentText());

        success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitForScreen(LoginPageFragment.class);
    }

    @Test
    public void anEmptyFieldOrAnEmailThatHasAppliedSavesNothing() {
        // Seeding a record with the same email makes the lookup find it.
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("APPNO", "5001");
        earlier.put("NAME", "Asha Rao");
        earlier.put("EMAIL", "asha@example.com");
        earlier.put("MOBILE", "9810000000");
        service.applications.add(earlier);

        fillApplication("", "asha@example.com");
        click(R.id.btn_submit);
        assertSweetAlert("Name!", "Name can not be empty!!");

        // With the name filled, the lookup reports the earlier number instead of saving.
        type(R.id.txt_name, "Asha R.");
        click(R.id.btn_submit);
        assertSweetAlert("Already Applied!", "This email has applied already, Application No. 5001");
        // Still only the seeded record, and no mail.
        assertEquals(1, service.applications.size());
        assertTrue(service.outbox.isEmpty());
    }
}
