/*
 * Sends a UserInFoSend off the main thread. Gson turns it into JSON only when loadInBackground
 * runs, so changes made to the object before then are sent too. The text goes as field data to
 * SaveUserInfo, and the reply comes back as a UserInfoSave.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.gson.Gson;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInFoSend;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInfoSave;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class UserInfoSaveAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final UserInFoSend dataUser;

    public UserInfoSaveAPIDataLoader(Context context, UserInFoSend dataUser) {
        super(context);
        this.dataUser = dataUser;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("SaveUserInfo", UserInfoSave.class, "data", new Gson().toJson(dataUser));
    }
}
