/*
 * Sends a new password off the main thread: loadInBackground calls ChangePassword with userName
 * and password fields and returns the reply as a UserInfoSave, the type
 * ChangePassFragment.passwordChanged takes.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInfoSave;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class ChangePassAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String userName;
    private final String pass;

    public ChangePassAPIDataLoader(Context context, String userName, String pass) {
        super(context);
        this.userName = userName;
        this.pass = pass;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("ChangePassword", UserInfoSave.class, "userName", userName, "password", pass);
    }
}
