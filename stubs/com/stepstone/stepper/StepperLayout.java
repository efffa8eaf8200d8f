/*
 * Stand-in for the material-stepper library's StepperLayout (not served by any registry here):
 * the steps in a ViewPager, above a bar with the step's title and back and next buttons.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    private final ViewPager pager;
    private final TextView title;
    private final Button back;
    private final Button next;
    private AbstractFragmentStepAdapter adapter;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        back = new Button(context);
        back.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        next = new Button(context);
        next.setText(">");
        bar.addView(back);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(next);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        back.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        next.setOnClickListener(v -> {
            Step step = currentStep();
            VerificationError error = step.verifyStep();
            if (error != null) {
                step.onError(error);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position);
                currentStep().onSelected();
            }
        });
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        showStep(0);
    }

    private void showStep(int position) {
        StepViewModel model = adapter.getViewModel(position);
        title.setText(model.getTitle());
        back.setVisibility(position > 0 && model.isBackButtonVisible() ? VISIBLE : INVISIBLE);
        // On the last step the next button is hidden and nothing completes in this stub, while the
        // real layout shows a complete button that reports completion to its listener.
        next.setVisibility(position < adapter.getCount() - 1 && model.isEndButtonVisible() ? VISIBLE : INVISIBLE);
    }

    private Step currentStep() {
        adapter.startUpdate(pager);
        Step step = (Step) adapter.instantiateItem(pager, pager.getCurrentItem());
        adapter.finishUpdate(pager);
        return step;
    }
}
