/*
 * Connects AssignmentDraftDialog to its layout. The constructor looks up the recycler,
 * empty-message and title views by id, stores them in the dialog's fields, and wires the back
 * button to close through a debouncing click listener. unbind reverses this by clearing the fields
 * and the listener, and it can succeed only once.
 */
package com.zentatra.dsr_client.ui.assignment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class AssignmentDraftDialog_ViewBinding implements Unbinder {
  private AssignmentDraftDialog target;

  private View view7f0a0076;

  @UiThread
  public AssignmentDraftDialog_ViewBinding(final AssignmentDraftDialog target, View source) {
    this.target = target;

    View view;
    target.draftListView = Utils.findRequiredViewAsType(source, R.id.recycler_draft, "field 'draftListView'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mEmptyMessage'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The button is kept in view7f0a0076 so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'close'");
    view7f0a0076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AssignmentDraftDialog target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draftListView = null;
    target.mEmptyMessage = null;
    target.mTitle = null;

    view7f0a0076.setOnClickListener(null);
    view7f0a0076 = null;
  }
}
