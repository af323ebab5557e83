/*
 * Gson fills both fields by reflection from the Status and Cargo keys of the SendMail reply, and
 * either stays null when its key is missing.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

public class MailReturnCargo implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    /** The text of the mail that was sent. */
    @SerializedName("Cargo")
    private String cargo;

    public Integer getStatus() {
        return status;
    }

    public String getCargo() {
        return cargo;
    }
}
