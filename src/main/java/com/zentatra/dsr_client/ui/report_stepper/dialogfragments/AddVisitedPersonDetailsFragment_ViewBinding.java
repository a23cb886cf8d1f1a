/*
 * Binds AddVisitedPersonDetailsFragment's four EditText fields and its close and saveContact
 * handlers to the views of a given view tree. Both buttons get debouncing click listeners, and
 * their views are kept so unbind can detach them; unbind throws if called a second time.
 */
package com.zentatra.dsr_client.ui.report_stepper.dialogfragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class AddVisitedPersonDetailsFragment_ViewBinding implements Unbinder {
  private AddVisitedPersonDetailsFragment target;

  private View view2131361910;

  private View view2131361922;

  public AddVisitedPersonDetailsFragment_ViewBinding(final AddVisitedPersonDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, so the layout must
    // define all four inputs.
    target.mName = Utils.findRequiredViewAsType(source, R.id.input_person_name, "field 'mName'", EditText.class);
    target.mDesignation = Utils.findRequiredViewAsType(source, R.id.input_person_designation, "field 'mDesignation'", EditText.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.input_contact_number, "field 'mNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.input_email_id, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'close'");
    view2131361910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveContact'");
    view2131361922 = view;
    // Routes each accepted tap to saveContact, which runs its checks and, if they pass, sends a
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveContact();
      }
    });
  }

  @Override
  public void unbind() {
    AddVisitedPersonDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDesignation = null;
    target.mNumber = null;
    target.mEmail = null;

    // Detaching the listeners and nulling the stored views releases every view reference this
    // binding holds.
    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131361922.setOnClickListener(null);
    view2131361922 = null;
  }
}
