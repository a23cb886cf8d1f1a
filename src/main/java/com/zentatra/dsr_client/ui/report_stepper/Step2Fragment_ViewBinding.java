/*
 * Binds Step2Fragment's annotated fields to the views of its inflated layout and routes clicks on
 * the product selection view to selectProduct. Each required view is looked up by id in the
 * constructor; if a view is missing or has the wrong type, the lookup throws an exception that
 * names the field. unbind clears every field and the click listener, and it may run only once per
 * binding.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class Step2Fragment_ViewBinding implements Unbinder {
  private Step2Fragment target;

  /**
   * Holds the clickable view so unbind can remove its listener after the target's fields have been
   * cleared.
   */
  private View view7f0a0186;

  @UiThread
  public Step2Fragment_ViewBinding(final Step2Fragment target, View source) {
    this.target = target;

    View view;
    target.mGSTNumber = Utils.findRequiredViewAsType(source, R.id.input_gst_number, "field 'mGSTNumber'", EditText.class);
    target.mPANNumber = Utils.findRequiredViewAsType(source, R.id.input_pan_number, "field 'mPANNumber'", EditText.class);
    target.mTotalValue = Utils.findRequiredViewAsType(source, R.id.txt_total_value, "field 'mTotalValue'", TextView.class);
    target.mGSTValue = Utils.findRequiredViewAsType(source, R.id.txt_gst_value, "field 'mGSTValue'", TextView.class);
    target.mNetValue = Utils.findRequiredViewAsType(source, R.id.txt_net_value, "field 'mNetValue'", TextView.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_product, "field 'mEmptyMessage'", TextView.class);
    // One lookup serves both the mProductSelection field and the selectProduct click handler, so
    // the description names both.
    view = Utils.findRequiredView(source, R.id.product_selection, "field 'mProductSelection' and method 'selectProduct'");
    target.mProductSelection = Utils.castView(view, R.id.product_selection, "field 'mProductSelection'", TextView.class);
    view7f0a0186 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProduct();
      }
    });
    target.mProductListView = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'mProductListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2Fragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGSTNumber = null;
    target.mPANNumber = null;
    target.mTotalValue = null;
    target.mGSTValue = null;
    target.mNetValue = null;
    target.mEmptyMessage = null;
    target.mProductSelection = null;
    target.mProductListView = null;

    // Removing the listener keeps the view from holding a reference to the fragment after unbind.
    view7f0a0186.setOnClickListener(null);
    view7f0a0186 = null;
  }
}
