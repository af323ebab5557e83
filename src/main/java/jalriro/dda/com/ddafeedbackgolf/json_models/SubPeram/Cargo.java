/*
 * One row of the SubParameter reply. Gson fills it from upper-case keys, and it has no setters,
 * only getters named after those keys.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.SubPeram;

import com.google.gson.annotations.SerializedName;

public class Cargo {
    @SerializedName("PARAMETERID")
    private String parameterId;
    @SerializedName("PARAMETERNAME")
    private String parameterName;
    @SerializedName("SUBPARAMETERID")
    private String subParameterId;
    /** Null for a parameter that has no sub-questions. */
    @SerializedName("SUBPARAMETERNAME")
    private String subParameterName;

    public String getPARAMETERID() {
        return parameterId;
    }

    public String getPARAMETERNAME() {
        return parameterName;
    }

    public String getSUBPARAMETERID() {
        return subParameterId;
    }

    public String getSUBPARAMETERNAME() {
        return subParameterName;
    }
}
