/*
 * Stand-in for the material-stepper library's Step (not served by any registry here): a page of
 * a StepperLayout.
 */
package com.stepstone.stepper;

public interface Step {

    /** Null when the user may go on to the next step. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
