// Stand-in for material-stepper's com.stepstone.stepper.viewmodel.StepViewModel: per-step header data
// (only the title is kept).
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {
    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    /** The step title, or null when none was set. */
    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        /** @param titleId a string resource id */
        public Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
