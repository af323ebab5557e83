package jalriro.dda.com.ddafeedbackgolf.base_classes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jalriro.dda.com.ddafeedbackgolf.R;

public class BaseActivity extends BaseApi {
    private boolean pause;

    /**
     * Shows the fragment of class TAG in the container, tagged with its class name so that
     * BaseApi can find it, sliding in from the left.
     */
    public void replaceFragmentwithAnimmationLeft(String TAG, String BACKSTACK_TAG, boolean addtoBackStack, Bundle bundle) {
        // Transactions are skipped after onPause, because committing once state is saved throws
        // IllegalStateException.
        if (!pause) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment temp = fm.findFragmentByTag(TAG);
            if (temp != null) {
                fm.beginTransaction().remove(temp).commit();
            }
            Fragment fragment = Fragment.instantiate(this, TAG, bundle);
            FragmentTransaction transaction = fm.beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.container, fragment, TAG);
            if (addtoBackStack) {
                transaction.addToBackStack(BACKSTACK_TAG);
            }
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
    }
}
