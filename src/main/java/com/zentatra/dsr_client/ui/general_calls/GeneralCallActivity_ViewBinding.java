/*
 * Wires GeneralCallActivity's views. The constructor looks up each id in the source view, stores
 * the seven annotated fields on the activity, and attaches debounced click listeners that call the
 * matching handler methods. Views that carry clicks are also kept here so unbind can remove their
 * listeners. unbind then nulls the activity's fields and these references, and may run only once.
 */
package com.zentatra.dsr_client.ui.general_calls;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class GeneralCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set here. It is nulled by unbind, and that null value is what marks
   * the bindings as cleared.
   */
  private GeneralCallActivity target;

  private View selectCompanyView;
  private View addCompanyView;
  private View selectContactPersonView;
  private View contactPersonView;
  private View backView;
  private View submitView;
  private View nextWeekView;
  private View nextMonthView;
  private View nextQuarterView;
  private View nextYearView;
  private View specificView;

  public GeneralCallActivity_ViewBinding(GeneralCallActivity target) {
    // With no explicit root, ids are searched in the window's decor view, which contains the whole
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralCallActivity_ViewBinding(GeneralCallActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id throws an exception whose message includes the
    // description string naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.select_company, "field 'mCompanyName' and method 'actionSelectCompany'");
    // castView checks the view's type and fails with the field name if the layout uses a different
    // class. The same view then also gets the click listener.
    target.mCompanyName = Utils.castView(view, R.id.select_company, "field 'mCompanyName'", TextView.class);
    selectCompanyView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // finished being handled. This stops a double tap from opening two dialogs or submitting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSelectCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_company, "field 'mAddButton' and method 'actionAddCompany'");
    target.mAddButton = Utils.castView(view, R.id.add_company, "field 'mAddButton'", ImageButton.class);
    addCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contact_person, "field 'mContactPersonName' and method 'actionSelectContact'");
    target.mContactPersonName = Utils.castView(view, R.id.select_contact_person, "field 'mContactPersonName'", TextView.class);
    selectContactPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSelectContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_person, "field 'mContactPerson' and method 'actionAddContactPerson'");
    target.mContactPerson = Utils.castView(view, R.id.btn_contact_person, "field 'mContactPerson'", ImageButton.class);
    contactPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddContactPerson();
      }
    });
    // These three views are bound as fields only, with no click handlers, so no view reference is
    // kept for them here.
    target.mObservation = Utils.findRequiredViewAsType(source, R.id.observation, "field 'mObservation'", EditText.class);
    target.mLeadStatus = Utils.findRequiredViewAsType(source, R.id.lead_status, "field 'mLeadStatus'", Spinner.class);
    target.mSelectedDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mSelectedDate'", TextView.class);
    // Back, submit and the date buttons have click handlers only; no activity field refers to
    // them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'saveGeneralCall'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGeneralCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_week, "method 'dateSelectionNextWeek'");
    nextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_month, "method 'dateSelectionNextMonth'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_quarter, "method 'dateSelectionNextQuarter'");
    nextQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextQuarter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_year, "method 'dateSelectionNextYear'");
    nextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_specific, "method 'dateSelectionSpecific'");
    specificView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionSpecific();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralCallActivity target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound view fields are null, so code that runs after
    // unbinding must not use them.
    target.mCompanyName = null;
    target.mAddButton = null;
    target.mContactPersonName = null;
    target.mContactPerson = null;
    target.mObservation = null;
    target.mLeadStatus = null;
    target.mSelectedDate = null;

    // Listeners are removed before the references are dropped, so the views no longer hold on to
    // the activity through their anonymous listeners.
    selectCompanyView.setOnClickListener(null);
    selectCompanyView = null;
    addCompanyView.setOnClickListener(null);
    addCompanyView = null;
    selectContactPersonView.setOnClickListener(null);
    selectContactPersonView = null;
    contactPersonView.setOnClickListener(null);
    contactPersonView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    nextWeekView.setOnClickListener(null);
    nextWeekView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    nextQuarterView.setOnClickListener(null);
    nextQuarterView = null;
    nextYearView.setOnClickListener(null);
    nextYearView = null;
    specificView.setOnClickListener(null);
    specificView = null;
  }
}
