/*
 * Reply of the Login service, parsed by Gson. Cargo here is a String, where the other replies use
 * an Integer or a list. Rows lists member records, and of their fields only the category id has a
 * getter.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.login;

import com.google.gson.annotations.SerializedName;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

import java.util.List;

public class LoginReturn implements IPoJo {
    @SerializedName("Status")
    private Integer status;
    /** "1" when the user name and password match, "0" when they don't. */
    @SerializedName("Cargo")
    private String cargo;
    /**
     * Null when the reply has no Rows key.
     */
    @SerializedName("Rows")
    private List<Row> rows;

    public String getCargo() {
        return cargo;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        @SerializedName("MEMBERSHIPNO")
        private String membershipNo;
        @SerializedName("CATEGORYID")
        private String categoryId;

        public String getCATEGORYID() {
            return categoryId;
        }
    }
}
