/*
 * Connects SearchCustomerDialog to its layout. The constructor finds the required search, list and
 * empty-text views in the source view and stores them on the dialog. It also wires the close
 * button to closeDialog through a debouncing click listener. unbind reverses this by nulling the
 * fields and the button's listener, and it throws if called a second time.
 */
package com.zentatra.dsr_client.ui.report.bottomsheetdialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class SearchCustomerDialog_ViewBinding implements Unbinder {
  private SearchCustomerDialog target;

  private View view2131361899;

  public SearchCustomerDialog_ViewBinding(final SearchCustomerDialog target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'emptyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeDialog'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SearchCustomerDialog target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.emptyMessage = null;

    view2131361899.setOnClickListener(null);
    view2131361899 = null;
  }
}
