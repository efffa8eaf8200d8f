/*
 * Shows the help screen as a stepper: onCreateView inflates the layout, binds stepperLayout
 * through the matching binding class and gives it a pager adapter, and onDestroy releases that
 * binding.
 */
package com.dev.stickermaker.ui.options.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ui.stepper.StepperPagerAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.stepstone.stepper.StepperLayout;

public class HelpFragment extends Fragment {

    public Unbinder unbinder;
    public View rootView;
    public StepperLayout stepperLayout;

    // Lifecycle callback with nothing to add to the superclass.
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        // Binding has to happen before setAdapter below, since stepperLayout stays null until the
        // binding fills it.
        unbinder = ButterKnife.bind(this, rootView);
        FirebaseCrashlytics.getInstance();
        // The adapter is built on the child fragment manager, so the step pages belong to this
        // fragment rather than to its activity.
        stepperLayout.setAdapter(new StepperPagerAdapter(getChildFragmentManager(), rootView.getContext()));
        return rootView;
    }

    // Lifecycle callback that releases the view bindings.
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
