package jalriro.dda.com.ddafeedbackgolf.json;

/**
 * Marker of every reply model that a loader returns.
 */
public interface IPoJo {
}
