/*
 * Stand-in for the material-stepper library's StepViewModel (not served by any registry here):
 * what the stepper's bar shows for one step.
 */
package com.stepstone.stepper.viewmodel;

public class StepViewModel {

    private final CharSequence title;
    private final CharSequence subtitle;
    private final CharSequence endButtonLabel;
    private final CharSequence backButtonLabel;
    private final int nextButtonEndDrawableResId;
    private final int backButtonStartDrawableResId;
    private final boolean endButtonVisible;
    private final boolean backButtonVisible;

    public StepViewModel(CharSequence title, CharSequence subtitle, CharSequence endButtonLabel,
                         CharSequence backButtonLabel, int nextButtonEndDrawableResId, int backButtonStartDrawableResId,
                         boolean endButtonVisible, boolean backButtonVisible, Object completeButtonLabel) {
        // The last argument is dropped and has no getter in this stub, while the real model keeps
        // a complete button label and is built through its Builder.
        this.title = title;
        this.subtitle = subtitle;
        this.endButtonLabel = endButtonLabel;
        this.backButtonLabel = backButtonLabel;
        this.nextButtonEndDrawableResId = nextButtonEndDrawableResId;
        this.backButtonStartDrawableResId = backButtonStartDrawableResId;
        this.endButtonVisible = endButtonVisible;
        this.backButtonVisible = backButtonVisible;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public int getNextButtonEndDrawableResId() {
        return nextButtonEndDrawableResId;
    }

    public int getBackButtonStartDrawableResId() {
        return backButtonStartDrawableResId;
    }

    public boolean isEndButtonVisible() {
        return endButtonVisible;
    }

    public boolean isBackButtonVisible() {
        return backButtonVisible;
    }
}
