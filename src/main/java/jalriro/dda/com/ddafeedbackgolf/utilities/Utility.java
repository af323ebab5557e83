/*
 * Network helpers: a connectivity check, a shortcut for an alert dialog with an "Ok" button, and a
 * blocking web-service call. callService builds a URL-encoded body from alternating name/value
 * strings, posts it to SERVICE_URL plus the method name, and maps the UTF-8 JSON reply onto the
 * requested type with Gson. Because the call does blocking network I/O, it has to run off
 * Android's main thread.
 */
package jalriro.dda.com.ddafeedbackgolf.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Utility {
    /**
     * Method names are appended directly, so this base must end with a slash.
     */
    public static final String SERVICE_URL = "http://services.example/golfservice/fcms.asmx/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The active network info is null when there is no network at all.
        return info != null && info.isConnected();
    }

    /**
     * type is a SweetAlertDialog type, such as SweetAlertDialog.ERROR_TYPE.
     */
    public static void showAlertDialog(Context context, int type, String title, String message) {
        new SweetAlertDialog(context, type)
                .setConfirmText("Ok")
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    /**
     * Posts the form fields, given as name, value, name, value..., to the service method and
     * parses its JSON reply. Returns null when there is no usable reply.
     */
    public static <T extends IPoJo> T callService(String method, Class<T> replyType, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Steps by two over name/value pairs; only values are encoded, names are not. For
            // example ("user", "a b", "id", "7") becomes "user=a+b&id=7".
            for (int i = 0; i < fields.length; i += 2) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE_URL + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Required before getOutputStream, so the connection can send a request body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws for HTTP error statuses, so error replies end as null from the
            // catch below.
            try (Reader reply = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(reply, replyType);
            } finally {
                // Runs even when Gson fails to parse, so the connection is released either way.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure maps to null, so callers can't tell one cause from another. This covers
            // an odd field count, a network error or malformed JSON.
            return null;
        }
    }
}
