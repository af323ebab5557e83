/*
 * Shows two buttons. A click asks MainActivity to put either the question screen or the password
 * screen in the container and to add the change to the back stack.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;

/**
 * The member's page after sign-in: give feedback or change the password.
 */
public class ChoiceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_give_feedback).setOnClickListener(this);
        view.findViewById(R.id.btn_change_password).setOnClickListener(this);
    }

    /**
     * Only the two buttons registered in onViewCreated reach this method, and any other id falls
     * through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        // Both go through the activity, so BaseApi finds them by their class-name tag.
        switch (v.getId()) {
            // The back-stack entry is named after this fragment, so Back removes the new screen
            // and shows this page again.
            case R.id.btn_give_feedback:
                ((MainActivity) getActivity()).replaceFragmentwithAnimmationLeft(
                        QuestionScreen.class.getName(), ChoiceFragment.class.getName(), true, null);
                break;
            case R.id.btn_change_password:
                ((MainActivity) getActivity()).replaceFragmentwithAnimmationLeft(
                        ChangePassFragment.class.getName(), ChoiceFragment.class.getName(), true, null);
                break;
        }
    }
}
