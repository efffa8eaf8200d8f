/*
 * Keeps the intro screen's page dots and next button in step with the pager. Each selected page
 * updates the dots. On the last page the activity sets the button text itself; on any other page
 * the text is reset to the plain next label.
 */
package app.intro;

import androidx.viewpager.widget.ViewPager;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.intro.IntroActivity;

public class IntroPageListener implements ViewPager.OnPageChangeListener
{

    public final IntroActivity activity;

    public IntroPageListener(IntroActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        IntroActivity.updateDots(activity, position);
        // layouts.length - 1 is the last index: with 3 layouts, only position 2 takes this branch.
        if (position == activity.layouts.length - 1)
        {
            activity.updateNextButtonText();
        }
        else
        {
            activity.btn_next.setText(activity.getString(R.string.btn_text_next));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
