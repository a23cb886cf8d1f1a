// Stand-in for material-stepper's com.stepstone.stepper.adapter.AbstractFragmentStepAdapter: creates the
// step fragments that StepperLayout shows in the given FragmentManager.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    /** Creates the step for a position; the returned object must be an androidx Fragment. */
    public abstract Step createStep(int position);

    public abstract int getCount();

    public StepViewModel getViewModel(int position) {
        return new StepViewModel.Builder(context).create();
    }

    /** The FragmentManager the step fragments are added to. */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
