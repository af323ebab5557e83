package jalriro.dda.com.ddafeedbackgolf.json_models;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

/**
 * Reply of the application save, the feedback save and the password change.
 */
public class UserInfoSave implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    @SerializedName("Cargo")
    private Integer cargo;

    public Integer getStatus() {
        return status;
    }

    public Integer getCargo() {
        return cargo;
    }
}
