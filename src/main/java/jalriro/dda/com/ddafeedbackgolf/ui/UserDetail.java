/*
 * Collects a membership application and drives its server calls in sequence. onViewCreated starts
 * the shared progress dialog and asks MainActivity for localities, which localityFetched puts into
 * the spinner. submit checks the fields, then requests a lookup of the email. detailFetched either
 * reports the earlier application or saves a new one, userDataSended asks for the confirmation
 * mail, and mailSend shows the result. The callbacks read results held in MainActivity's
 * localities, userDetail and appNo fields, so each depends on the activity having stored the
 * matching reply first.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;
import jalriro.dda.com.ddafeedbackgolf.json_models.MailReturnCargo;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInFoSend;
import jalriro.dda.com.ddafeedbackgolf.json_models.locality.Cargo;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership application: the email is looked up first, then the application is saved and
 * its number mailed to the applicant.
 */
public class UserDetail extends BaseFragment {
    /**
     * Read again in each later callback, so the text present when a reply arrives is what gets
     * saved and mailed.
     */
    private EditText txtName, txtMobile, txtEmail, txtPassword;
    /**
     * Its selected position indexes directly into the activity's locality cargo list.
     */
    private Spinner spinnerLocality;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtName = (EditText) view.findViewById(R.id.txt_name);
        txtMobile = (EditText) view.findViewById(R.id.txt_mobile);
        txtEmail = (EditText) view.findViewById(R.id.txt_email);
        txtPassword = (EditText) view.findViewById(R.id.txt_password);
        spinnerLocality = (Spinner) view.findViewById(R.id.spinner_locality);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Closed by localityFetched once the localities arrive.
        MainActivity.progressCustom.start();
        ((MainActivity) getActivity()).callLocalityAsyncTask();
    }

    /**
     * Runs the checks in order; only when all pass does it start the progress and request the
     * email lookup answered in detailFetched.
     */
    private void submit() {
        // Only the first empty field is named.
        if (txtName.getText().toString().equals("")) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Name!",
                    "Name can not be empty!!");
        } else if (txtMobile.getText().toString().equals("")) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Mobile!",
                    "Mobile number can not be empty!!");
        } else if (txtEmail.getText().toString().equals("")) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Email!",
                    "Email can not be empty!!");
        } else if (txtPassword.getText().toString().equals("")) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Password!",
                    "Password can not be empty!!");
        } else if (spinnerLocality.getSelectedItemPosition() < 0) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Locality!",
                    "Please select a locality");
        } else {
            // Kept open through lookup, save and mail; stopped in detailFetched on a duplicate
            // email or in mailSend.
            MainActivity.progressCustom.start();
            ((MainActivity) getActivity()).callfetchdetailAsyncTask(txtEmail.getText().toString());
        }
    }

    //Call Back Methods

    public void localityFetched() {
        // Names are added in cargo order, so spinner position i matches cargo entry i, which
        // detailFetched uses to pick the locality id.
        List<String> names = new ArrayList<>();
        for (Cargo locality : ((MainActivity) getActivity()).localities.getCargo()) {
            names.add(locality.getLOCALITYNAME());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLocality.setAdapter(adapter);
        MainActivity.progressCustom.stop();
    }

    /**
     * Non-null, non-empty cargo means the email already applied: the first entry's number is shown
     * and nothing is saved.
     */
    public void detailFetched() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity.userDetail.getCargo() != null && !activity.userDetail.getCargo().isEmpty()) {
            // Only this branch stops the progress; the save branch leaves it for mailSend.
            MainActivity.progressCustom.stop();
            Utility.showAlertDialog(activity, SweetAlertDialog.WARNING_TYPE, "Already Applied!",
                    "This email has applied already, Application No. "
                            + activity.userDetail.getCargo().get(0).getAPPNO());
        } else {
            // For example, selection 1 takes the second cargo entry and sends its LOCALITYID.
            Cargo locality = activity.localities.getCargo().get(spinnerLocality.getSelectedItemPosition());
            activity.saveUserInFoAsyncTask(new UserInFoSend(txtName.getText().toString(),
                    txtMobile.getText().toString(), txtEmail.getText().toString(),
                    locality.getLOCALITYID(), txtPassword.getText().toString()));
        }
    }

    /**
     * Runs after the save; appNo must hold a plain int, since Integer.parseInt throws on anything
     * else.
     */
    public void userDataSended() {
        MainActivity activity = (MainActivity) getActivity();
        activity.callSendMailAsyncTask(txtEmail.getText().toString(), txtPassword.getText().toString(),
                Integer.parseInt(activity.appNo), txtMobile.getText().toString());
    }

    /**
     * Only a non-null status equal to 200 counts as success; a null status or any other value
     * shows the error alert.
     */
    public void mailSend(MailReturnCargo reply) {
        MainActivity.progressCustom.stop();
        if (reply.getStatus() != null && reply.getStatus().intValue() == 200) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // back to the sign-in page
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    })
                    .setConfirmText("Ok")
                    .setTitleText("Application No. " + ((MainActivity) getActivity()).appNo)
                    .setContentText(reply.getCargo())
                    .show();
        } else {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE, "Error",
                    "The mail could not be sent, Please try Later!!");
        }
    }

    /**
     * Calling it when no dialog shows does nothing, since ProgressCustom.stop checks isShowing.
     */
    public void hideProgress() {
        MainActivity.progressCustom.stop();
    }
}
