/*
 * Runs each server request of the app as a Loader on the support LoaderManager and routes the
 * result to whichever fragment is currently showing. Each public request method first checks
 * connectivity with Utility.isNetworkAvailable. When offline it shows a Retry dialog that calls
 * the same method again. When online it restarts a loader under a fixed id with callbacks from a
 * private factory. Those callbacks create the matching API data loader and store the parsed IPoJo
 * in a public field where one exists. They then notify the target fragment, found by its
 * class-name tag, only if it is visible, and finally destroy the loader.
 */
package jalriro.dda.com.ddafeedbackgolf.base_classes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.api_dataloader.CategoryAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.ChangePassAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.FetchUserDetailAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.LocalityAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.LoginAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.SavePerameterAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.SendMailAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.SubPerameterAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.api_dataloader.UserInfoSaveAPIDataLoader;
import jalriro.dda.com.ddafeedbackgolf.json.IPoJo;
import jalriro.dda.com.ddafeedbackgolf.json_models.MailReturnCargo;
import jalriro.dda.com.ddafeedbackgolf.json_models.SubPeram.SubPerametersResrpose;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInFoSend;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInfoSave;
import jalriro.dda.com.ddafeedbackgolf.json_models.category.CategoryModel;
import jalriro.dda.com.ddafeedbackgolf.json_models.detail.DetailReturn;
import jalriro.dda.com.ddafeedbackgolf.json_models.locality.LocalityResponse;
import jalriro.dda.com.ddafeedbackgolf.json_models.login.LoginReturn;
import jalriro.dda.com.ddafeedbackgolf.json_models.scheme.SchemeModel;
import jalriro.dda.com.ddafeedbackgolf.json_models.user.UserModel;
import jalriro.dda.com.ddafeedbackgolf.ui.ChangePassFragment;
import jalriro.dda.com.ddafeedbackgolf.ui.LoginPageFragment;
import jalriro.dda.com.ddafeedbackgolf.ui.MainActivity;
import jalriro.dda.com.ddafeedbackgolf.ui.QuestionScreen;
import jalriro.dda.com.ddafeedbackgolf.ui.UserDetail;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

import java.util.List;

/**
 * Extends AppCompatActivity so that it can reach getSupportLoaderManager and
 * getSupportFragmentManager, which every request and every result dispatch below goes through.
 */
public class BaseApi extends AppCompatActivity {

    /**
     * Read but not assigned in this class, so a subclass must set it before calling any request
     * method, because Utility.isNetworkAvailable, every loader constructor and every
     * SweetAlertDialog here receive it.
     */
    protected Context context;
    public SchemeModel schemes;
    /**
     * The result fields are overwritten only by a successful load and are then read by the
     * notified fragment; a later null result leaves the previous value in place.
     */
    public CategoryModel category;
    public SubPerametersResrpose perametersSub;
    public UserModel userInfo;
    public LocalityResponse localities;
    public DetailReturn userDetail;
    /**
     * Set from the save-user response cargo as its decimal string, so cargo 1523 gives "1523";
     * zero or negative cargo never reaches this field.
     */
    public String appNo;
    public String userIdFromServer;

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        handler = new Handler();
    }

    /**
     * Shows the server-error alert used when a loader delivers null; any exception while building
     * or showing the dialog is swallowed, so the callback still goes on to destroyLoader.
     */
    private void showErrorMessage() {
        try {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmText("Ok")
                    .setTitleText("Server Error!")
                    .setContentText("No response from server, Please try Later!!")
                    .show();
        } catch (Exception d) {
        }
    }

    /**
     * Same pattern as showErrorMessage with a generic text; only the save-parameters callback uses
     * it.
     */
    private void SomethingWentWrong() {
        try {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmText("Ok")
                    .setTitleText("Alert")
                    .setContentText("Something Went Wrong, Please try Later!!")
                    .show();
        } catch (Exception d) {
        }
    }

    /**
     * Starts the category fetch for a scheme under loader id 6. restartLoader discards any earlier
     * id-6 loader so the new schemeId is used, and forceLoad makes the fresh loader begin fetching
     * at once.
     */
    public void callCtegoryAsyncTask(final String schemeId) {

        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(6, null, getCtegoryCallBack(schemeId)).forceLoad();
        } else {
            // Offline path: Retry dismisses the dialog and calls this method again with the same
            // schemeId, so connectivity is checked again and a new dialog appears if it is still
            // missing.
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callCtegoryAsyncTask(schemeId);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();
        }
    }

    /**
     * Builds the callbacks for loader 6, capturing schemeId so that onCreateLoader can hand it to
     * CategoryAPIDataLoader.
     */
    private LoaderManager.LoaderCallbacks<IPoJo> getCtegoryCallBack(final String schemeId) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new CategoryAPIDataLoader(context, schemeId);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {

                // A null result means no usable response arrived. On success the model is kept in
                // category and LoginPageFragment is told only if it is visible; otherwise the data
                // just waits in the field. The progress indicator is stopped here only on failure.
                if (data != null) {
                    category = (CategoryModel) data;
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginPageFragment.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((LoginPageFragment) fragment).categoryFetched();
                } else {
                    // Stops the static progress indicator on MainActivity before the alert is
                    // shown.
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                // Destroying the loader after each delivery stops the LoaderManager from handing
                // this same result to callbacks again later, so the next call always starts a new
                // request.
                getSupportLoaderManager().destroyLoader(6);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }


    /**
     * Fetches sub-parameters for a scheme and category under loader id 7; the third argument is
     * forwarded unchanged to SubPerameterAPIDataLoader.
     */
    public void callSubPerameterAsyncTask(final String schemeId, final String catId, final String data) {

        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(7, null, getSubPerameterCallBack(schemeId, catId, data)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callSubPerameterAsyncTask(schemeId, catId, data);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();
        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getSubPerameterCallBack(final String schemeId, final String catId, final String data) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new SubPerameterAPIDataLoader(context, schemeId, catId, data);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {

                // Keeps the response in perametersSub, which a visible QuestionScreen then reads
                // when setSubPerameters is called.
                if (data != null) {
                    perametersSub = (SubPerametersResrpose) data;
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(QuestionScreen.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((QuestionScreen) fragment).setSubPerameters();
                } else {
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(7);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }


    //save user detail On Server
    public void saveUserInFoAsyncTask(final UserInFoSend dataUser) {

        // Uses loader id 9, which savePerametersAsyncTask also uses. Starting either one while the
        // other is in flight makes restartLoader replace the earlier loader, and the callback that
        // finishes destroys id 9.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(9, null, saveUserCallBack(dataUser)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            saveUserInFoAsyncTask(dataUser);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();
        }
    }

    /**
     * Callbacks for the user-info save, capturing dataUser for UserInfoSaveAPIDataLoader.
     */
    private LoaderManager.LoaderCallbacks<IPoJo> saveUserCallBack(final UserInFoSend dataUser) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new UserInfoSaveAPIDataLoader(context, dataUser);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    final UserInfoSave responseData = (UserInfoSave) data;
                    // A cargo above zero is taken as the new application number: cargo 57 sets
                    // appNo to "57" and a visible UserDetail is told through userDataSended. Zero
                    // or negative cargo only stops the progress indicator and shows no message.
                    if (responseData.getCargo().intValue() > 0) {
                        appNo = responseData.getCargo().toString();
                        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserDetail.class.getName());
                        if (fragment != null && fragment.isVisible())
                            ((UserDetail) fragment).userDataSended();
                    } else {
                        MainActivity.progressCustom.stop();
                    }

                } else {
                    // With no response, the UserDetail fragment is asked to hide its own progress.
                    // The catch absorbs the case where no fragment has that tag or it has another
                    // type, and the error dialog is still shown afterwards.
                    try {
                        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserDetail.class.getName());
                        ((UserDetail) fragment).hideProgress();
                    } catch (Exception e) {

                    }
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(9);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }

    //save question response on server
    public void savePerametersAsyncTask(final String username) {
        // Sends the stored question responses for username; loader id 9 is shared with
        // saveUserInFoAsyncTask, as noted there.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(9, null, savePerametersCallBack(username)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            savePerametersAsyncTask(username);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();
        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> savePerametersCallBack(final String username) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {
            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new SavePerameterAPIDataLoader(context, username);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    final UserInfoSave responseData = (UserInfoSave) data;
                    // Only status 200 moves the flow on, by calling sendData on a visible
                    // QuestionScreen. Any other status brings no fragment call, no dialog and no
                    // progress stop.
                    if (responseData.getStatus().intValue() == 200) {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(QuestionScreen.class.getName());
                        if (fragment != null && fragment.isVisible())
                            ((QuestionScreen) fragment).sendData();
                    }

                } else {
                    MainActivity.progressCustom.stop();
                    SomethingWentWrong();
                }
                getSupportLoaderManager().destroyLoader(9);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }


    //fetch localities
    public void callLocalityAsyncTask() {
        // Fetches the locality list under loader id 10; it takes no arguments, so the retry path
        // simply calls it again.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(10, null, getLocalityCallBack()).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callLocalityAsyncTask();
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();

        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getLocalityCallBack() {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new LocalityAPIDataLoader(context);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    // Keeps the list in localities and notifies a visible UserDetail through
                    // localityFetched.
                    localities = (LocalityResponse) data;
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserDetail.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((UserDetail) fragment).localityFetched();
                } else {
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(10);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }

    //login with password
    public void callLoginAsyncTask(final String userName, final String password) {
        // Sends the credentials under loader id 11; the retry dialog captures userName and
        // password and resends them unchanged.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(11, null, getLoginCallBack(userName, password)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callLoginAsyncTask(userName, password);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();

        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getLoginCallBack(final String userName, final String password) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new LoginAPIDataLoader(context, userName, password);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    LoginReturn lr = (LoginReturn) data;
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginPageFragment.class.getName());
                    // If LoginPageFragment is not visible, a non-null reply is dropped with no
                    // further action, not even a progress stop.
                    if (fragment != null && fragment.isVisible()) {
                        List<LoginReturn.Row> rows = lr.getRows();
                        // A non-empty row list is decoded into a flag and a category; null or
                        // empty rows are reported as passwordCheckReply(0, 0).
                        if (rows != null && lr.getRows().isEmpty() == false) {
                            // These defaults remain when parsing fails: category 0 and flag 1.
                            // Only the first row's CATEGORYID is read.
                            int cat = 0;
                            int flag = 1;
                            String catID = lr.getRows().get(0).getCATEGORYID();
                            if (catID != null) {
                                try {
                                    cat = Integer.parseInt(catID);
                                } catch (NumberFormatException e) {
                                }
                            }
                            // The flag comes from the cargo string; a null or non-numeric cargo
                            // makes parseInt throw, so the flag stays 1. For example, CATEGORYID
                            // "4" with cargo "0" gives passwordCheckReply(0, 4), and CATEGORYID
                            // "x" with cargo "2" gives (2, 0).
                            try {
                                flag = Integer.parseInt(lr.getCargo());
                            } catch (NumberFormatException e) {
                            }
                            ((LoginPageFragment) fragment).passwordCheckReply(flag, cat);
                        } else {
                            ((LoginPageFragment) fragment).passwordCheckReply(0, 0);
                        }
                    }
                } else {
                    // Stops the progress indicator only when no response arrived at all.
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(11);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }

    //fetch user detail
    public void callfetchdetailAsyncTask(final String userName) {
        // Fetches the detail record for userName under loader id 12.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(12, null, getfetchdetailCallBack(userName)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callfetchdetailAsyncTask(userName);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();

        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getfetchdetailCallBack(final String userName) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new FetchUserDetailAPIDataLoader(context, userName);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    // Keeps the record in userDetail; a visible UserDetail reads it once
                    // detailFetched is called.
                    userDetail = (DetailReturn) data;
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserDetail.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((UserDetail) fragment).detailFetched();

                } else {
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(12);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }

    //sendMail
    public void callSendMailAsyncTask(final String userName, final String pass, final int value, final String phone) {
        // Runs the mail request under loader id 1; the int value and phone are passed straight
        // through to SendMailAPIDataLoader.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(1, null, getsendMailCallBack(userName, pass, value, phone)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callSendMailAsyncTask(userName, pass, value, phone);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();

        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getsendMailCallBack(final String userName, final String pass, final int value, final String phone) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new SendMailAPIDataLoader(context, userName, pass, value, phone);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    // The mail result is not stored in any field; it goes only to a visible
                    // UserDetail as a MailReturnCargo and is lost if that fragment is hidden.
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserDetail.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((UserDetail) fragment).mailSend((MailReturnCargo) data);
                } else {
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(1);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }

    //change password
    public void callchangePassAsyncTask(final String userName, final String pass) {
        // Submits the new password for userName under loader id 14.
        if (Utility.isNetworkAvailable(context)) {
            getSupportLoaderManager().restartLoader(14, null, getchangePassCallBack(userName, pass)).forceLoad();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            callchangePassAsyncTask(userName, pass);
                        }
                    })
                    .setConfirmText("Retry")
                    .setTitleText("Network Error!")
                    .setContentText("network not found!")
                    .show();

        }
    }

    private LoaderManager.LoaderCallbacks<IPoJo> getchangePassCallBack(final String userName, final String pass) {
        return new LoaderManager.LoaderCallbacks<IPoJo>() {

            @Override
            public Loader<IPoJo> onCreateLoader(int id, Bundle args) {
                return new ChangePassAPIDataLoader(context, userName, pass);
            }

            @Override
            public void onLoadFinished(Loader<IPoJo> loader, final IPoJo data) {
                if (data != null) {
                    // The response is cast to UserInfoSave and handed only to a visible
                    // ChangePassFragment; nothing is kept in this class.
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChangePassFragment.class.getName());
                    if (fragment != null && fragment.isVisible())
                        ((ChangePassFragment) fragment).passwordChanged((UserInfoSave) data);
                } else {
                    MainActivity.progressCustom.stop();
                    showErrorMessage();
                }
                getSupportLoaderManager().destroyLoader(14);
            }

            @Override
            public void onLoaderReset(Loader<IPoJo> loader) {
            }
        };
    }
}
