/*
 * Looks up a user off the main thread: loadInBackground calls the UserDetail service with the
 * single field userName and returns what Utility.callService parses as a DetailReturn.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.detail.DetailReturn;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class FetchUserDetailAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String userName;

    public FetchUserDetailAPIDataLoader(Context context, String userName) {
        super(context);
        this.userName = userName;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("UserDetail", DetailReturn.class, "userName", userName);
    }
}
