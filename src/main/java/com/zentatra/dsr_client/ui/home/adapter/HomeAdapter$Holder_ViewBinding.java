/*
 * Wires the ten TextView fields of HomeAdapter.Holder to the views with matching ids inside one
 * list-item view, and later clears them again. The constructor looks up each id in source and
 * casts the view to TextView, failing at once if an id is absent, so it needs the inflated item
 * layout. unbind then nulls the same fields and drops its reference to the holder.
 */
package com.zentatra.dsr_client.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class HomeAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private HomeAdapter.Holder target;

  @UiThread
  public HomeAdapter$Holder_ViewBinding(HomeAdapter.Holder target, View source) {
    this.target = target;

    // Each description string names the holder field, so a failed lookup reports which field could
    // not be bound.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'companyName'", TextView.class);
    target.dsrCode = Utils.findRequiredViewAsType(source, R.id.dsr_code, "field 'dsrCode'", TextView.class);
    target.visitedPerson = Utils.findRequiredViewAsType(source, R.id.contact_person_name, "field 'visitedPerson'", TextView.class);
    target.visitedPersonDesignation = Utils.findRequiredViewAsType(source, R.id.contact_person_designation, "field 'visitedPersonDesignation'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.nextVisitType = Utils.findRequiredViewAsType(source, R.id.visit_type, "field 'nextVisitType'", TextView.class);
    target.creationDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'creationDate'", TextView.class);
    target.mViewButton = Utils.findRequiredViewAsType(source, R.id.btn_view_more, "field 'mViewButton'", TextView.class);
    target.mCallButton = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'mCallButton'", TextView.class);
    target.mEmailButton = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'mEmailButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.Holder target = this.target;
    // A second call to unbind reaches this throw, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.dsrCode = null;
    target.visitedPerson = null;
    target.visitedPersonDesignation = null;
    target.status = null;
    target.nextVisitType = null;
    target.creationDate = null;
    target.mViewButton = null;
    target.mCallButton = null;
    target.mEmailButton = null;
  }
}
