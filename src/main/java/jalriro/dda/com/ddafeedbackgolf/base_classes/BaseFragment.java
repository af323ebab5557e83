/*
 * Lets a fragment swap child fragments into its own R.id.container, skipping the swap while it is
 * paused. onPause and onResume maintain the pause flag that replaceFragment checks.
 */
package jalriro.dda.com.ddafeedbackgolf.base_classes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jalriro.dda.com.ddafeedbackgolf.R;

public class BaseFragment extends Fragment {
    /**
     * Starts false, so calls made before the first onPause go through.
     */
    private boolean pause;

    public void replaceFragment(String TAG, String BACKSTACK_TAG, boolean addtoBackStack, Bundle bundle) {
        // Skipped while paused because committing after the state is saved throws
        // IllegalStateException; the request is dropped, not queued.
        if (!pause) {
            // remove fragment with tag TAG if present
            // start fragment and add it to the frame
            // addtoBackStack : add the transaction to the back stack
            FragmentManager fm = getChildFragmentManager();
            Fragment temp = fm.findFragmentByTag(TAG);
            if (temp != null) {
                fm.beginTransaction().remove(temp).commit();
            }
            // TAG serves both as the fully qualified class name to instantiate and as the tag that
            // later lookups use.
            Fragment fragment = Fragment.instantiate(getActivity(), TAG, bundle);
            if (addtoBackStack) {
                fm.beginTransaction().replace(R.id.container, fragment, TAG).addToBackStack(BACKSTACK_TAG).commit();
            } else {
                fm.beginTransaction().replace(R.id.container, fragment, TAG).commit();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        pause = false;
    }
}
