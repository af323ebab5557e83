/*
 * Holds no fields, so an instance carries only its type.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models.user;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

public class UserModel implements IPoJo {
}
