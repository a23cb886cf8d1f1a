/*
 * Binds Step3Fragment's annotated fields to the views of its inflated layout and routes clicks on
 * the cheque date view to selectDate. Each required view is looked up by id in the constructor,
 * and a missing view or one of the wrong type makes the lookup throw an exception that names the
 * field. unbind nulls the fields and removes the click listener, and it must not be called twice.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class Step3Fragment_ViewBinding implements Unbinder {
  private Step3Fragment target;

  /**
   * Holds the date view so unbind can detach its listener.
   */
  private View view7f0a0096;

  @UiThread
  public Step3Fragment_ViewBinding(final Step3Fragment target, View source) {
    this.target = target;

    View view;
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.input_bank_name, "field 'mBankName'", EditText.class);
    target.mCheckNumber = Utils.findRequiredViewAsType(source, R.id.input_cheque_number, "field 'mCheckNumber'", EditText.class);
    target.mCheckAmount = Utils.findRequiredViewAsType(source, R.id.input_cheque_amount, "field 'mCheckAmount'", EditText.class);
    target.mTDSAmount = Utils.findRequiredViewAsType(source, R.id.input_tds_amount, "field 'mTDSAmount'", EditText.class);
    // One lookup feeds both the mCheckDate field and the selectDate click handler.
    view = Utils.findRequiredView(source, R.id.cheque_date, "field 'mCheckDate' and method 'selectDate'");
    target.mCheckDate = Utils.castView(view, R.id.cheque_date, "field 'mCheckDate'", TextView.class);
    view7f0a0096 = view;
    // The debouncing listener drops a second tap until the first has been handled, so only one
    // date picker opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.mPaymentMode = Utils.findRequiredViewAsType(source, R.id.select_type_payment, "field 'mPaymentMode'", Spinner.class);
    target.mCheckContainer = Utils.findRequiredViewAsType(source, R.id.check_container, "field 'mCheckContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step3Fragment target = this.target;
    // Throws if the bindings were already cleared, since target is set to null on the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankName = null;
    target.mCheckNumber = null;
    target.mCheckAmount = null;
    target.mTDSAmount = null;
    target.mCheckDate = null;
    target.mPaymentMode = null;
    target.mCheckContainer = null;

    // Detaching the listener stops the date view from keeping the fragment reachable.
    view7f0a0096.setOnClickListener(null);
    view7f0a0096 = null;
  }
}
