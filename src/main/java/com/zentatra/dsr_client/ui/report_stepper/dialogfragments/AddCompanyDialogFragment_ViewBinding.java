/*
 * Connects AddCompanyDialogFragment's annotated fields and click methods to the views of a given
 * view tree, and undoes that on unbind. The constructor assigns each EditText directly into the
 * fragment's package-private fields, then wires three buttons to close, actionSaveCustomer and
 * actionDone through debouncing click listeners. Button references are kept in fields so unbind
 * can detach their listeners, and unbind may run only once per binding.
 */
package com.zentatra.dsr_client.ui.report_stepper.dialogfragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class AddCompanyDialogFragment_ViewBinding implements Unbinder {
  private AddCompanyDialogFragment target;

  /**
   * Kept only so unbind can clear this button's listener; the two View fields below serve the same
   * purpose for their buttons.
   */
  private View view2131361910;

  private View view2131362197;

  private View view2131361905;

  public AddCompanyDialogFragment_ViewBinding(final AddCompanyDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // quoting the description string in its message.
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", EditText.class);
    target.mEmailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'mEmailId'", EditText.class);
    target.mPhone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'mPhone1'", EditText.class);
    target.mPhone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'mPhone2'", EditText.class);
    target.mAddress1 = Utils.findRequiredViewAsType(source, R.id.address_line1, "field 'mAddress1'", EditText.class);
    target.mAddress2 = Utils.findRequiredViewAsType(source, R.id.address_line2, "field 'mAddress2'", EditText.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", EditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", EditText.class);
    target.mPincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'mPincode'", EditText.class);
    target.mGSTNumber = Utils.findRequiredViewAsType(source, R.id.gst_number, "field 'mGSTNumber'", EditText.class);
    target.mPanNumber = Utils.findRequiredViewAsType(source, R.id.pan_number, "field 'mPanNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'close'");
    view2131361910 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_customer_details, "method 'actionSaveCustomer'");
    view2131362197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSaveCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'actionDone'");
    view2131361905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDone();
      }
    });
  }

  @Override
  public void unbind() {
    AddCompanyDialogFragment target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields read null, so code in it must not touch these views once
    // unbound.
    target.mCustomerName = null;
    target.mEmailId = null;
    target.mPhone1 = null;
    target.mPhone2 = null;
    target.mAddress1 = null;
    target.mAddress2 = null;
    target.mState = null;
    target.mCity = null;
    target.mPincode = null;
    target.mGSTNumber = null;
    target.mPanNumber = null;

    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131362197.setOnClickListener(null);
    view2131362197 = null;
    view2131361905.setOnClickListener(null);
    view2131361905 = null;
  }
}
