// Stand-in for material-stepper's com.stepstone.stepper.Step: one page of a StepperLayout.
package com.stepstone.stepper;

public interface Step {
    /** Returns null when the step may be left, or the reason why it may not. */
    VerificationError verifyStep();

    /** Called each time the step becomes the visible one. */
    void onSelected();

    /** Called when verifyStep() returned an error. */
    void onError(VerificationError error);
}
