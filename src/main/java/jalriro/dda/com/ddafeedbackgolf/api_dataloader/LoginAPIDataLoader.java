/*
 * Checks a sign-in off the main thread: loadInBackground calls the Login service with userName and
 * password fields and returns a LoginReturn, whose Cargo tells whether they matched and whose rows
 * carry a category id.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.login.LoginReturn;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class LoginAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String userName;
    private final String password;

    public LoginAPIDataLoader(Context context, String userName, String password) {
        super(context);
        this.userName = userName;
        this.password = password;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("Login", LoginReturn.class, "userName", userName, "password", password);
    }
}
