/*
 * Wires Step1Fragment's annotated fields and click handlers to views in its inflated layout, and
 * clears them again on unbind. Views that carry click handlers are also kept here so their
 * listeners can be removed later.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class Step1Fragment_ViewBinding implements Unbinder {
  private Step1Fragment target;

  private View customerNameView;
  private View addCompanyView;
  private View addContactView;

  /**
   * Each required view must exist in the source layout. The description string names the field or
   * method for the error if it is missing. Clicks go through debouncing listeners that call the
   * fragment's handler methods.
   */
  public Step1Fragment_ViewBinding(final Step1Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_customer, "field 'mCustomerName' and method 'actionAddCustomer'");
    target.mCustomerName = Utils.castView(view, R.id.select_customer, "field 'mCustomerName'", TextView.class);
    customerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddCustomer();
      }
    });
    target.mVisitedPerson = Utils.findRequiredViewAsType(source, R.id.select_visited_person, "field 'mVisitedPerson'", Spinner.class);
    target.mFormType = Utils.findRequiredViewAsType(source, R.id.select_type_form, "field 'mFormType'", Spinner.class);
    target.mVisitType = Utils.findRequiredViewAsType(source, R.id.select_type_visit, "field 'mVisitType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.add_company, "field 'mAddCompany' and method 'addCompany'");
    target.mAddCompany = Utils.castView(view, R.id.add_company, "field 'mAddCompany'", ImageView.class);
    addCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visited_person, "field 'mAddContact' and method 'addVisitor'");
    target.mAddContact = Utils.castView(view, R.id.btn_visited_person, "field 'mAddContact'", ImageView.class);
    addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVisitor();
      }
    });
    target.mLeadStatus = Utils.findRequiredViewAsType(source, R.id.lead_status, "field 'mLeadStatus'", Spinner.class);
  }

  @Override
  public void unbind() {
    Step1Fragment target = this.target;
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerName = null;
    target.mVisitedPerson = null;
    target.mFormType = null;
    target.mVisitType = null;
    target.mAddCompany = null;
    target.mAddContact = null;
    target.mLeadStatus = null;

    customerNameView.setOnClickListener(null);
    customerNameView = null;
    addCompanyView.setOnClickListener(null);
    addCompanyView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
  }
}
