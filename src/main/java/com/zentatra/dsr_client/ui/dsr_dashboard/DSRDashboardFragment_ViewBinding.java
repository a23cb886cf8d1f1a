/*
 * Connects DSRDashboardFragment's layout to its click handler. The constructor finds
 * btn_new_report in the source view and sends debounced clicks to actionNewReport. unbind detaches
 * that listener and drops both references.
 */
package com.zentatra.dsr_client.ui.dsr_dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class DSRDashboardFragment_ViewBinding implements Unbinder {
  private DSRDashboardFragment target;

  private View btnNewReportView;

  public DSRDashboardFragment_ViewBinding(DSRDashboardFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming actionNewReport if the layout has no btn_new_report.
    view = Utils.findRequiredView(source, R.id.btn_new_report, "method 'actionNewReport'");
    btnNewReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNewReport();
      }
    });
  }

  @Override
  public void unbind() {
    DSRDashboardFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNewReportView.setOnClickListener(null);
    btnNewReportView = null;
  }
}
