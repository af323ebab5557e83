/*
 * One category row filled by Gson; only the name has a getter, and the id has none.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.category;

import com.google.gson.annotations.SerializedName;

public class Cargo {
    @SerializedName("CATEGORYID")
    private String categoryId;
    @SerializedName("CATEGORYNAME")
    private String categoryName;

    public String getCATEGORYNAME() {
        return categoryName;
    }
}
