/*
 * Third page of the intro pager. It inflates its layout and has no verification or selection
 * logic, so the step always passes.
 */
package app.ui.stepper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dev.stickermaker.R;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

public class StepperFragmentThree extends Fragment implements Step {

    /**
     * The framework recreates the fragment through this constructor, so it must stay public and
     * without arguments.
     */
    public StepperFragmentThree() {
        // Required empty public constructor
    }

    @Override
    public void onError(VerificationError error) {

    }

    /**
     * A null result means no verification error, so the stepper lets the user finish.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager places it in the container.
        View v = inflater.inflate(R.layout.stepper_fragment_three, container, false);
        return v;
    }
}
