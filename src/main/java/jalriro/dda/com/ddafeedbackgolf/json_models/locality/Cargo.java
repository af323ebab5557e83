/*
 * One locality row with an id and a display name, both filled by Gson from upper-case keys and
 * read through getters named after them.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.locality;

import com.google.gson.annotations.SerializedName;

public class Cargo {
    @SerializedName("LOCALITYID")
    private String localityId;
    @SerializedName("LOCALITYNAME")
    private String localityName;

    public String getLOCALITYID() {
        return localityId;
    }

    public String getLOCALITYNAME() {
        return localityName;
    }
}
