/*
 * Inflates a fixed layout and wires nothing, so the screen keeps no state; passing false to
 * inflate leaves attaching the view to the fragment manager.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;

/**
 * The thank-you screen shown once the feedback is saved.
 */
public class BlankFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }
}
