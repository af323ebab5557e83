/*
 * Has no fields, so Gson keeps nothing from the JSON it parses into it.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.scheme;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

public class SchemeModel implements IPoJo {
}
