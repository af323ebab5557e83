/*
 * Fetches the locality list off the main thread. The Locality service takes no fields, so the
 * loader holds no state and every load makes the same request, returning a LocalityResponse.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.locality.LocalityResponse;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class LocalityAPIDataLoader extends AsyncTaskLoader<IPoJo> {

    public LocalityAPIDataLoader(Context context) {
        super(context);
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("Locality", LocalityResponse.class);
    }
}
