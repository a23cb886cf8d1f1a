/*
 * Supplies the four pages of a stepper flow. createStep builds a fresh fragment for a position and
 * records that position in its arguments under CURRENT_STEP_POSITION_KEY. getCount limits the
 * stepper to positions 0 through 3, and getViewModel supplies the header data shown for each page.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zentatra.dsr_client.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperAdapter extends AbstractFragmentStepAdapter
{
    /**
     * An instance field, not a static one. The step fragments must read their arguments with this
     * exact text to find the position.
     */
    final String CURRENT_STEP_POSITION_KEY = "CURRENT_STEP_POSITION_KEY";
    public StepperAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // Every call builds a new fragment with a new Bundle; this adapter caches nothing.
        Step step;
        switch (position)
        {
            case 0:
                Step1Fragment step1 = new Step1Fragment();
                Bundle b0 = new Bundle();
                b0.putInt(CURRENT_STEP_POSITION_KEY, position);
                step1.setArguments(b0);
                step = step1;
                break;
            case 1:
                Step2Fragment step2 = new Step2Fragment();
                Bundle b1 = new Bundle();
                b1.putInt(CURRENT_STEP_POSITION_KEY, position);
                step2.setArguments(b1);
                step = step2;
                break;
            case 2:
                Step3Fragment step3 = new Step3Fragment();
                Bundle b2 = new Bundle();
                b2.putInt(CURRENT_STEP_POSITION_KEY, position);
                step3.setArguments(b2);
                step = step3;
                break;
            case 3:
                Step4Fragment step4 = new Step4Fragment();
                Bundle b3 = new Bundle();
                b3.putInt(CURRENT_STEP_POSITION_KEY, position);
                step4.setArguments(b3);
                step = step4;
                break;
            // Not reached for the positions 0 to 3 that getCount allows. Any other value, for
            // example 5, yields a Step1Fragment whose stored position is still 5.
            default:
                Step1Fragment fallback = new Step1Fragment();
                Bundle b = new Bundle();
                b.putInt(CURRENT_STEP_POSITION_KEY, position);
                fallback.setArguments(b);
                step = fallback;
        }
        return step;
    }

    @Override
    public StepViewModel getViewModel(int position) {
        // position is ignored, so every page gets the same title resource.
        return new StepViewModel.Builder(context)
                .setTitle(R.string.title_about_us)
                .create();
    }

    @Override
    public int getCount() {
        return 4;
    }
}
