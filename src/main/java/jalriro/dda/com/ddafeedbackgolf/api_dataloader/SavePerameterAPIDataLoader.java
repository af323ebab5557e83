/*
 * Posts already serialized feedback off the main thread: the caller's JSON text goes unchanged in
 * field data to the SaveFeedback service, and the reply comes back as a UserInfoSave.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInfoSave;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class SavePerameterAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String json;

    public SavePerameterAPIDataLoader(Context context, String json) {
        super(context);
        this.json = json;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("SaveFeedback", UserInfoSave.class, "data", json);
    }
}
