/*
 * Asks the SendMail service off the main thread, with user name, password, the number sent as
 * appNo, and phone, and returns the reply as a MailReturnCargo.
 */
package jalriro.dda.com.ddafeedbackgolf.api_dataloader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.MailReturnCargo;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class SendMailAPIDataLoader extends AsyncTaskLoader<IPoJo> {
    private final String userName;
    private final String pass;
    private final int value;
    private final String phone;

    public SendMailAPIDataLoader(Context context, String userName, String pass, int value, String phone) {
        super(context);
        this.userName = userName;
        this.pass = pass;
        this.value = value;
        this.phone = phone;
    }

    @Override
    public IPoJo loadInBackground() {
        // The number travels as text, so a value of 1234 is sent as "1234".
        return Utility.callService("SendMail", MailReturnCargo.class, "userName", userName, "password", pass, "appNo", String.valueOf(value), "phone", phone);
    }
}
