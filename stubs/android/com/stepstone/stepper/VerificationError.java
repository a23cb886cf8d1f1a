// Stand-in for material-stepper's com.stepstone.stepper.VerificationError: why a step cannot be left.
package com.stepstone.stepper;

public class VerificationError {
    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "VerificationError{" + errorMessage + "}";
    }
}
