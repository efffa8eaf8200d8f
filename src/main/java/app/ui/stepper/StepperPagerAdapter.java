/*
 * Supplies the three intro steps and their headers to the stepper library. Position picks the
 * fragment in createStep and the title string in getViewModel, and both use the same positions 0
 * to 2.
 */
package app.ui.stepper;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dev.stickermaker.R;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperPagerAdapter extends AbstractFragmentStepAdapter {

    public StepperPagerAdapter(FragmentManager mFragmentPagerHost, Context context) {
        super(mFragmentPagerHost, context);
    }

    @Override
    public int getCount() {
        // Three pages, so positions 0 to 2 are the only ones getViewModel gives a title for.
        return 3;
    }


    /**
     * Positions 0 and 1 get the first two pages, and any other position gets the third.
     */
    @Override
    public Step createStep(int position) {
        if (position == 0) {
            return new StepperFragmentOne();
        }
        return position == 1 ? new StepperFragmentTwo() : new StepperFragmentThree();
    }

    public StepViewModel getViewModel(int position) {
        // Chevron drawables from the stepper library, passed to every step's view model.
        int ms_ic_chevron_end = com.stepstone.stepper.R.drawable.ms_ic_chevron_end;
        int ms_ic_chevron_start = com.stepstone.stepper.R.drawable.ms_ic_chevron_start;
        // Stays null for any position outside 0 to 2, so such a step would have no title.
        String title = null;

        if (position == 0) {
            title = context.getResources().getString(R.string.bottom_menu_home);
        }
        if (position == 1) {
            title = context.getResources().getString(R.string.bottom_menu_sticker);
        }
        if (position == 2) {
            title = context.getResources().getString(R.string.bottom_menu_donwloaded);
        }

        // Every step gets the same chevron icons and the same two true flags, and only the title
        // differs by position.
        return new StepViewModel(
                title,
                null,
                null,
                null,
                ms_ic_chevron_end,
                ms_ic_chevron_start,
                true,
                true,
                null);

    }
}
