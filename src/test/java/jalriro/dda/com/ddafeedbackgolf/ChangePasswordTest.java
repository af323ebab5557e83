/*
 * Checks the change-password page reached after member 1001 signs in. A confirmed new password is
 * accepted and afterwards is the only one that signs in, while an empty confirmation or a mismatch
 * is refused.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;

import jalriro.dda.com.ddafeedbackgolf.ui.ChangePassFragment;

import org.junit.Test;

public class ChangePasswordTest extends AppHost {

    private void openChangePassword() {
        startApp();
        signIn("1001", "golf1001");
        click(R.id.btn_change_password);
        waitForScreen(ChangePassFragment.class);
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() {
        openChangePassword();
        type(R.id.txt_new_pass, "fairway9");
        type(R.id.txt_confirm_pass, "fairway9");
        click(R.id.btn_change_pass);
        assertSweetAlert("Success", "Your password has been changed.");

        // Fresh activities return to sign-in, where the old password now fails and the new one
        // works.
        startApp();
        tapLogin("1001", "golf1001");
        assertSweetAlert("Error", "Please enter the correct Username, password and golf course!!");
        startApp();
        signIn("1001", "fairway9");
    }

    @Test
    public void emptyOrMismatchedPasswordsSendNothing() {
        openChangePassword();
        type(R.id.txt_new_pass, "fairway9");
        click(R.id.btn_change_pass);
        assertSweetAlert("Password!", "Password can not be empty!!");
        type(R.id.txt_confirm_pass, "fairway8");
        click(R.id.btn_change_pass);
        assertSweetAlert("Password!", "The passwords do not match!!");
        // The service's record still holds the old password, so neither refused attempt reached
        // it.
        assertEquals("golf1001", service.members.get("1001")[0]);
    }
}
