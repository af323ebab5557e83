package jalriro.dda.com.ddafeedbackgolf.json_models.detail;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

import java.util.List;

/**
 * The applications made with one email; an empty list when it hasn't applied.
 */
public class DetailReturn implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    @SerializedName("Cargo")
    private List<Cargo> cargo;

    public List<Cargo> getCargo() {
        return cargo;
    }
}
