// Stand-in for material-stepper's com.stepstone.stepper.StepperLayout: shows one step fragment at a
// time above a bottom row of "Back", "Next" and "Complete" buttons.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Unlike the library's StepperLayout, this stub reads no XML attributes and draws no tabs, dots or
 * progress bar; instead of paging with a ViewPager it adds each step fragment once to a
 * FrameLayout and afterwards only hides and shows it, so a step that was left keeps its view.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    /** Handed to BlockingStep.onNextClicked; goToNextStep() moves to the step after its own. */
    public class OnNextClickedCallback {
        private final int position;

        OnNextClickedCallback(int position) {
            this.position = position;
        }

        public void goToNextStep() {
            showStep(position + 1);
        }
    }

    /** Handed to BlockingStep.onBackClicked; goToPrevStep() moves to the step before its own. */
    public class OnBackClickedCallback {
        private final int position;

        OnBackClickedCallback(int position) {
            this.position = position;
        }

        public void goToPrevStep() {
            if (position <= 0) {
                if (listener != null) listener.onReturn();
            } else {
                showStep(position - 1);
            }
        }
    }

    /** Handed to BlockingStep.onCompleteClicked; complete() reports completion to the listener. */
    public class OnCompleteClickedCallback {
        OnCompleteClickedCallback() {
        }

        public void complete() {
            if (listener != null) listener.onCompleted(completeButton);
        }
    }

    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;

    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private Fragment[] fragments = new Fragment[0];
    private Step[] steps = new Step[0];
    private int currentPosition = -1;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The button labels are fixed English texts here, whereas the library takes them from its
        // theme and from each step's view model that the adapter supplies.
        backButton = addButton(bar, "Back");
        bar.addView(new View(context), new LayoutParams(0, 0, 1f));
        nextButton = addButton(bar, "Next");
        completeButton = addButton(bar, "Complete");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> onBackPressedInternal());
        nextButton.setOnClickListener(v -> onNextPressedInternal());
        completeButton.setOnClickListener(v -> onCompletePressedInternal());
        updateButtons();
    }

    private static Button addButton(LinearLayout bar, String text) {
        Button button = new Button(bar.getContext());
        button.setId(View.generateViewId());
        button.setText(text);
        bar.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches the adapter. Step 0 is shown from a View.post, i.e. once this layout is attached to
     * a window, when the host activity is started and fragment views can be created.
     */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        this.fragments = new Fragment[adapter.getCount()];
        this.steps = new Step[fragments.length];
        this.currentPosition = -1;
        updateButtons();
        post(() -> {
            if (this.adapter == adapter && currentPosition < 0) showStep(0);
        });
    }

    private Step currentStep() {
        if (currentPosition < 0 || currentPosition >= fragments.length) return null;
        return steps[currentPosition];
    }

    /** Hides the current step and shows (creating it on first use) the step at target. */
    private void showStep(int target) {
        if (adapter == null || target < 0 || target >= fragments.length || target == currentPosition) return;
        FragmentTransaction tx = adapter.getFragmentManager().beginTransaction();
        if (currentPosition >= 0 && fragments[currentPosition] != null) {
            tx.hide(fragments[currentPosition]);
        }
        Fragment fragment = fragments[target];
        if (fragment == null) {
            Object step = adapter.createStep(target);
            if (!(step instanceof Fragment)) {
                throw new IllegalStateException("Step at position " + target + " is not an androidx Fragment");
            }
            fragment = (Fragment) step;
            fragments[target] = fragment;
            steps[target] = (Step) step;
            tx.add(content.getId(), fragment);
        } else {
            tx.show(fragment);
        }
        tx.commitNowAllowingStateLoss();
        currentPosition = target;
        updateButtons();
        steps[target].onSelected();
        if (listener != null) listener.onStepSelected(target);
    }

    private void updateButtons() {
        int count = fragments.length;
        boolean shown = currentPosition >= 0;
        backButton.setVisibility(shown && currentPosition > 0 ? VISIBLE : GONE);
        nextButton.setVisibility(shown && currentPosition < count - 1 ? VISIBLE : GONE);
        completeButton.setVisibility(shown && currentPosition == count - 1 ? VISIBLE : GONE);
    }

    /** Runs verifyStep(); on an error informs the step and the listener and returns false. */
    private boolean verify(Step step) {
        VerificationError error = step.verifyStep();
        if (error == null) return true;
        step.onError(error);
        if (listener != null) listener.onError(error);
        return false;
    }

    private void onNextPressedInternal() {
        Step step = currentStep();
        if (step == null || !verify(step)) return;
        OnNextClickedCallback callback = new OnNextClickedCallback(currentPosition);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(callback);
        } else {
            callback.goToNextStep();
        }
    }

    private void onCompletePressedInternal() {
        Step step = currentStep();
        if (step == null || !verify(step)) return;
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onCompleteClicked(callback);
        } else {
            callback.complete();
        }
    }

    private void onBackPressedInternal() {
        Step step = currentStep();
        if (step == null) return;
        OnBackClickedCallback callback = new OnBackClickedCallback(currentPosition);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }
}
