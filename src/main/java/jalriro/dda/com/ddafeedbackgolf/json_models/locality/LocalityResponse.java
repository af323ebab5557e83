/*
 * Reply of the Locality service: a Status and the Cargo list of locality rows. The list stays null
 * when the key is missing.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.locality;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

import java.util.List;

public class LocalityResponse implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    @SerializedName("Cargo")
    private List<Cargo> cargo;

    public List<Cargo> getCargo() {
        return cargo;
    }
}
