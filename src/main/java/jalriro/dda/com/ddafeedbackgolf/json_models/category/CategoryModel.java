/*
 * Category reply filled by Gson: a Status and the Cargo list of category rows. getCargo returns
 * null when the key is absent.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.category;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

import java.util.List;

public class CategoryModel implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    @SerializedName("Cargo")
    private List<Cargo> cargo;

    public List<Cargo> getCargo() {
        return cargo;
    }
}
