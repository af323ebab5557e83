/*
 * Drives the golf feedback app's login screen: once the view exists, it binds the inputs, slides
 * the logo up by a measured distance, and asks a web service whether this app version is current.
 * When the logo animation ends, the course list is loaded through the host activity, or taken from
 * what the activity already holds, and kept as names for a pick dialog. Login needs a username, a
 * password and a picked course; the host activity runs the check and reports back through
 * passwordCheckReply, which on success stores the course and member id on the activity and moves
 * on. The fragment relies on being hosted by MainActivity, to which it casts throughout.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseApi;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageFragment extends BaseFragment {
	private EditText txtUser, txtPass;
    /**
     * Created in onViewCreated; it delays the form download and the post-login navigation by 100
     * ms on the main thread.
     */
    private Handler handler;
	private Button loginbtn,btnRegister;
	private CheckBox mCbShowPwd;
	private LinearLayout rootLayout;
	private TextView formLink,textCategory;
    private ImageView logo;
    /**
     * False on a fresh instance and set after the first logo animation, so later runs on the same
     * fragment instance jump straight to the final position.
     */
    private boolean animateFast;
    /**
     * Course names in cargo order; stays null until categoryFetched runs, and the pick dialog
     * refuses to open while it is null. A name's position here becomes the selectedCategory value.
     */
    private ArrayList<String> listCategory;

    /**
     * Hides the action bar each time this screen comes to the front; onPause shows it again so the
     * screens that follow keep it.
     */
    @Override
	public void onResume() {
		super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().hide();
	}

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_page, container,
				false);
		return view;
	}

    /**
     * Endpoint for the version check; the installed versionName is appended as the appVersion
     * query parameter.
     */
    private static final String VERSION_CHECK_URL = "http://services.example/golfservice/fcms.asmx/App_Version_Check";

    /**
     * Sends one GET to the version service through Volley; the JSON reply goes to handleResponse
     * and any failure to handleNetworkError, both delivered on the main thread. Without a readable
     * version name, no request is made.
     */
    private void checkAppVersion() {
        String currentVersion = getCurrentVersion();

        if (currentVersion == null) {
            showToast("Current app version not found!");
            return;
        }

        String url = VERSION_CHECK_URL + "?appVersion=" + currentVersion;
        // A fresh queue is built for each check, and the check runs once per view creation.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleNetworkError(error);
                    }
                });

        // Timeout raised to 10 s per attempt; the retry count and backoff keep Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The body's Status field, not the HTTP code, decides the outcome: only 201 interrupts the
     * user, with the forced update dialog; 202, 204 and 500 are just logged; any other value gets
     * a toast. A missing Status, or a 202 reply without ExceptionMessage, throws JSONException and
     * ends in the parse-error toast.
     */
    private void handleResponse(JSONObject response) {
        try {
            int status = response.getInt("Status");
            switch (status) {
                case 200:
                    // no action needed
                    break;
                case 201:
                    showUpdateDialog(); // call the dialog to notify the user about the update
                    break;
                case 202:
                    String exceptionMessage = response.getString("ExceptionMessage");
                    Log.i("AppVersionCheck", "Status 202: " + exceptionMessage);
                    break;
                case 204:
                    Log.i("AppVersionCheck", "Status 204: App Version not found."); // handle app version not found
                    break;
                case 500:
                    Log.w("AppVersionCheck", "Server error (500)."); // handle scenario: server error
                    break;
                default:
                    showToast("Unexpected response from server.");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("Error parsing response.");
        }
    }

    /**
     * Splits failures by whether the server answered. With a response, its code and body are
     * logged and the toast shows the code: for example, 500 gives "Error: 500 - Server is
     * currently unavailable." and 404 gives "Error: 404 - An unexpected error occurred.". With
     * none, as after a timeout or with no connection, a generic connection toast is shown.
     */
    private void handleNetworkError(VolleyError error) {
        if (error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
            Log.e("NetworkError", "Error Code: " + statusCode + ", Response: " + new String(error.networkResponse.data));

            String errorMessage = getErrorMessage(statusCode);
            showToast("Error: " + statusCode + " - " + errorMessage);
        } else {
            Log.e("NetworkError", "Network error: " + error.toString());
            showToast("Network error occurred. Please check your connection and try again.");
        }
    }

    private String getErrorMessage(int statusCode) {
        switch (statusCode) {
            case 500:
                return "Server is currently unavailable.";
            default:
                return "An unexpected error occurred.";
        }
    }

    // get the current version dynamically
    private String getCurrentVersion() {
        // Any failure yields null, so checkAppVersion stops with a toast instead of sending the
        // text "null" as the version.
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and both buttons finish the
     * activity, so a user told of an update cannot go on using this screen.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("An Update is Available");
        builder.setMessage("If you have any issues with the app, please update or reinstall it from the Google Play Store.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // redirect to Play Store
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.example.feedbackgolf"));
                        // Tries the store app link first; if no app handles it,
                        // ActivityNotFoundException switches the same intent to the listing's web
                        // page before starting it.
                        try {
                            startActivity(intent);
                            getActivity().finish();
                        } catch (ActivityNotFoundException e) {
                            // Handle case where Play Store is not installed
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.feedbackgolf"));
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

        builder.setCancelable(false); // Make dialog non-dismissible
        builder.show();
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters: fetchId must bind rootLayout and logo before setLogoHeight uses them, and
		// handler must exist before any click can post to it. The action bar shown here is hidden
		// again by onResume, which runs afterwards.
		super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        handler = new Handler();
		fetchId(view);
		setLogoHeight();
        checkAppVersion();
	}

	/**
	 * Binds the views and wires their listeners; every field used elsewhere in the fragment is
	 * assigned here, so nothing else may touch them before this runs.
	 */
	private void fetchId(View view) {
		formLink = (TextView) view.findViewById(R.id.form_link);
		formLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Calls MainActivity's checkPermissionAndDownloadForm after a 100 ms delay, not
                // straight from the tap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).checkPermissionAndDownloadForm();
                    }
                }, 100);

			}
		});
        rootLayout = (LinearLayout) view.findViewById(R.id.root_lnr);

        // Tapping the course field opens the single-choice picker, which writes the chosen name
        // back into this same TextView.
        textCategory = (TextView) view.findViewById(R.id.select_cond);
        textCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectCategoryAlertDialog(getActivity(),0,textCategory);
            }
        });
		logo = (ImageView) view.findViewById(R.id.img_logo1);
		txtUser = (EditText) view.findViewById(R.id.login_user);
		txtPass = (EditText) view.findViewById(R.id.txt_login_pass);
		loginbtn = (Button) view.findViewById(R.id.btn_login);
		mCbShowPwd = (CheckBox) view.findViewById(R.id.cbShowPwd);
		mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    public void onCheckedChanged(CompoundButton buttonView,
		                                 boolean isChecked) {
		        // Checked shows the password characters in the EditText,
		        // unchecked masks them with PasswordTransformationMethod
		        if (!isChecked) {
		            // hide password
		            txtPass.setTransformationMethod(PasswordTransformationMethod
		                    .getInstance());
		        } else {
		            // show password
		            txtPass.setTransformationMethod(HideReturnsTransformationMethod
		                    .getInstance());
		        }
		    }
		});
		loginbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With username and password given, an empty course is warned about; otherwise
				// login proceeds.
				if (!txtUser.getText().toString().equals("")
						&& !txtPass.getText().toString().equals("")) {

                    // The course text stays empty until a pick is made in the dialog, so this is
                    // the check that a course was chosen.
                    if (textCategory.getText().toString().equals(""))
                    {
                        try {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setConfirmText("Ok")
                                    .setTitleText("Sports Complex!")
                                    .setContentText("Please select a Golf Course complex").show();
                        } catch (Exception e) {

                        }
                    }
                    else {
                        // The progress started here is stopped in passwordCheckReply, which
                        // handles the login result.
                        MainActivity.progressCustom.start();
                        ((MainActivity) getActivity()).callLoginAsyncTask(txtUser.getText().toString(), txtPass.getText().toString());
                    }
				} else {
                    // When both fields are blank, only the username warning appears; the password
                    // warning shows on a later tap.
                    if(txtUser.getText().toString().equals("")) {
                     try {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setConfirmText("Ok")
                                .setTitleText("Username!")
                                .setContentText("Username can not be empty!!").show();
                    } catch (Exception e) {

                    }
                    }
                    else if(txtPass.getText().toString().equals(""))
                     {
                         try {
                             new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                     .setConfirmText("Ok")
                                     .setTitleText("Password!")
                                     .setContentText("Password can not be empty!!").show();
                         } catch (Exception e) {

                         }
                    }
				}

			}
		});
		// Registration swaps in UserDetail with the left-slide animation, passing this fragment's
		// class name as well.
		btnRegister = (Button) view.findViewById(R.id.btn_become_member);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).replaceFragmentwithAnimmationLeft(
						UserDetail.class.getName(),
						LoginPageFragment.class.getName(), true,null);
			}
		});

	}

    /**
     * Waits for the first layout pass, when rootLayout has a real height, then removes itself so
     * the animation starts once per view. For example, a 1200 px tall layout gives 1200 / 1.5 =
     * 800 px of upward travel. The removal method's name depends on the release, with the newer
     * one available from Jelly Bean on.
     */
    private void setLogoHeight() {
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                double height = rootLayout.getHeight() / 1.5;
                startAnimationLogo(height);
                ViewTreeObserver obs = rootLayout.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Moves the logo up by height pixels and keeps it there through setFillAfter. The first run on
     * an instance waits 1.5 s and then takes 1 s; later runs are instant. When it ends, the form
     * becomes visible and the course list is requested or read from the activity's cached
     * category.
     */
    private void startAnimationLogo(final double height) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, Float
                .parseFloat(String.valueOf(-height)));
        if (animateFast) {
            animation.setDuration(0);
            animation.setStartOffset(0);
        } else {
            animation.setDuration(1000);
            animation.setStartOffset(1500);
            animateFast = true;
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootLayout.setVisibility(View.VISIBLE);
                MainActivity.progressCustom.start();
                // With no cached category, the activity is asked to fetch it with the argument
                // "5". Otherwise, the list is built at once and categoryFetched stops the progress
                // started just above.
                if(((MainActivity) getActivity()).category==null) {
                    ((BaseApi)getActivity()).callCtegoryAsyncTask("5");
                }else {
                    categoryFetched();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        logo.setAnimation(animation);
    }

    /**
     * A success of 0 shows the wrong-credentials alert. A value of 1 waits 100 ms, then records
     * complexId as text on the activity, shows ChoiceFragment and stores the typed username as the
     * membership id. Any other value only stops the progress indicator.
     */
    public void passwordCheckReply(int success,final int complexId){
        MainActivity.progressCustom.stop();
        switch (success) {
            case 0:
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE, "Error",
                    "Please enter the correct Username, password and golf course!!");
                break;
            case 1:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).userSportsComplex = String.valueOf(complexId);
                        ((MainActivity) getActivity()).replaceFragmentwithAnimmationLeft(ChoiceFragment.class.getName(), null, false, null);
                        ((MainActivity) getActivity()).userMebershipId = txtUser.getText().toString();
                    }
                }, 100);
                break;
        }
    }

    /**
     * Rebuilds listCategory from the activity's category cargo, one CATEGORYNAME per entry in
     * order, so index i in the picker is entry i; an empty cargo gives an empty list. It then
     * stops the progress indicator started when the logo animation ended.
     */
    public void categoryFetched(){
        listCategory = new ArrayList<>();
        for(int i=0;i<((MainActivity) getActivity()).category.getCargo().size();i++){
            listCategory.add(((MainActivity) getActivity()).category.getCargo().get(i).getCATEGORYNAME());
        }
        MainActivity.progressCustom.stop();
    }

    /**
     * Uses the Holo light dialog theme from Honeycomb on, and the plain light theme without a
     * title bar below it.
     */
    private ContextThemeWrapper setTheme() {
        ContextThemeWrapper theme;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            theme = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        else
            theme = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);
        return theme;
    }

    private void showSelectCategoryAlertDialog(final Context context, final int reqCode, final TextView v)
    {
        // Until the course list has arrived, for instance after its fetch failed, there is
        // nothing to pick.
        if (listCategory == null) {
            return;
        }
        // Hides the keyboard so it does not cover the list.
        Utils.hideSoftKeyboard(getActivity());
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(setTheme())
                .setCancelable(false);
        // Copies the names into an array for setSingleChoiceItems; the click handler reads the
        // same array to fill the TextView.
        final String[] categoryNames = new String[listCategory.size()];
        for (int i = 0; i < listCategory.size(); i++) {
            categoryNames[i] = listCategory.get(i);
        }

        alt_bld.setTitle("Select One");

            // Passing -1 leaves no item pre-checked. A pick stores its index as a string (the
            // third course gives "2"), puts its name in the field, clears any error mark and
            // closes the dialog. As the dialog is not cancelable, a pick is the only way to close
            // it.
            alt_bld.setSingleChoiceItems(categoryNames, -1,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity)getActivity()).selectedCategory = String.valueOf(which);
                            v.setText(categoryNames[which]);
                            v.setError(null);
                            dialog.dismiss();
                        }

                    });

        AlertDialog alert = alt_bld.create();
        alert.show();
    }



}
