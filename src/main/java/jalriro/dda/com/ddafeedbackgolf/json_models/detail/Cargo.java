/*
 * One application row from the UserDetail reply. Gson fills all four fields, but only the
 * application number has a getter.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.detail;

import com.google.gson.annotations.SerializedName;

public class Cargo {
    @SerializedName("APPNO")
    private String appNo;
    @SerializedName("NAME")
    private String name;
    @SerializedName("EMAIL")
    private String email;
    @SerializedName("MOBILE")
    private String mobile;

    public String getAPPNO() {
        return appNo;
    }
}
