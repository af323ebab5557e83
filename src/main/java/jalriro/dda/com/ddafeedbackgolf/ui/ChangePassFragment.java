/*
 * Checks a new password that is typed twice, hands it to MainActivity, then reports the server's
 * answer. The click handler rejects empty or unequal entries with a warning; otherwise it starts
 * the shared progress indicator and sends the request. passwordChanged stops that indicator and
 * shows success only on status 200.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;
import jalriro.dda.com.ddafeedbackgolf.json_models.UserInfoSave;
import jalriro.dda.com.ddafeedbackgolf.utilities.Utility;

public class ChangePassFragment extends BaseFragment {
    private EditText txtNewPass, txtConfirmPass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtNewPass = (EditText) view.findViewById(R.id.txt_new_pass);
        txtConfirmPass = (EditText) view.findViewById(R.id.txt_confirm_pass);
        view.findViewById(R.id.btn_change_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPass = txtNewPass.getText().toString();
                // Two blank boxes are equal, so without this check an empty password would pass
                // the match test below.
                if (newPass.equals("") || txtConfirmPass.getText().toString().equals("")) {
                    Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Password!",
                            "Password can not be empty!!");
                } else if (!newPass.equals(txtConfirmPass.getText().toString())) {
                    Utility.showAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, "Password!",
                            "The passwords do not match!!");
                } else {
                    // Started before the request, and passwordChanged stops it. The membership id
                    // goes in as the user name.
                    MainActivity.progressCustom.start();
                    ((MainActivity) getActivity()).callchangePassAsyncTask(
                            ((MainActivity) getActivity()).userMebershipId, newPass);
                }
            }
        });
    }

    public void passwordChanged(UserInfoSave reply) {
        MainActivity.progressCustom.stop();
        // Status is an Integer that stays null when the reply lacks it. The null check keeps
        // intValue from throwing, and a null status counts as failure.
        if (reply.getStatus() != null && reply.getStatus().intValue() == 200) {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE, "Success",
                    "Your password has been changed.");
        } else {
            Utility.showAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE, "Error",
                    "The password could not be changed, Please try Later!!");
        }
    }
}
