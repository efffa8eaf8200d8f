/*
 * Stand-in for the material-stepper library's AbstractFragmentStepAdapter (not served by any
 * registry here): the steps are fragments, paged by the StepperLayout's ViewPager.
 */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public abstract Step createStep(int position);

    public StepViewModel getViewModel(int position) {
        return new StepViewModel(null, null, null, null, 0, 0, true, true, null);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }
}
