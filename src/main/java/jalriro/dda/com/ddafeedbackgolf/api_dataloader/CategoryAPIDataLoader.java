/*
 * Fetches the categories of one scheme off the main thread: loadInBackground calls the Category
 * service with the scheme id as field schemeId and returns what Utility.callService parses as a
 * CategoryModel.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.category.CategoryModel;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class CategoryAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String schemeId;

    public CategoryAPIDataLoader(Context context, String schemeId) {
        super(context);
        this.schemeId = schemeId;
    }

    @Override
    public IPoJo loadInBackground() {
        return Utility.callService("Category", CategoryModel.class, "schemeId", schemeId);
    }
}
