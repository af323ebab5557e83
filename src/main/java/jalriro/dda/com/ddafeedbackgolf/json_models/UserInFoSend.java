/*
 * Built through the constructor and has no getters. Gson reads its fields by reflection and writes
 * them under the upper-case keys, such as NAME and MOBILE, and UserInfoSaveAPIDataLoader sends
 * that text.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models;

import com.google.gson.annotations.SerializedName;

/**
 * A membership application, sent as JSON in the form field "data".
 */
public class UserInFoSend {
    @SerializedName("NAME")
    private String name;
    @SerializedName("MOBILE")
    private String mobile;
    @SerializedName("EMAIL")
    private String email;
    @SerializedName("LOCALITYID")
    private String localityId;
    @SerializedName("PASSWORD")
    private String password;

    public UserInFoSend(String name, String mobile, String email, String localityId, String password) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.localityId = localityId;
        this.password = password;
    }
}
