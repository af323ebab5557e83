/*
 * Fetches sub-parameters off the main thread: loadInBackground sends the scheme id, the category
 * id under the field name categoryId, and the data text to the SubParameter service, and returns a
 * SubPerametersResrpose.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.SubPeram.SubPerametersResrpose;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class SubPerameterAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String schemeId;
    private final String catId;
    private final String data;

    public SubPerameterAPIDataLoader(Context context, String schemeId, String catId, String data) {
        super(context);
        this.schemeId = schemeId;
        this.catId = catId;
        this.data = data;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("SubParameter", SubPerametersResrpose.class, "schemeId", schemeId, "categoryId", catId, "data", data);
    }
}
