/*
 * Connects MyDraftFragment to its layout by looking up the recycler, empty-message and search
 * views by id and storing them in the fragment's fields. unbind clears those fields and fails if
 * called a second time.
 */
package com.zentatra.dsr_client.ui.draft;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class MyDraftFragment_ViewBinding implements Unbinder {
  private MyDraftFragment target;

  @UiThread
  public MyDraftFragment_ViewBinding(MyDraftFragment target, View source) {
    this.target = target;

    // Each lookup throws when the view is absent or of another type, so a layout that lacks one of
    // these ids fails at bind time rather than later.
    target.draftListView = Utils.findRequiredViewAsType(source, R.id.recycler_draft, "field 'draftListView'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mEmptyMessage'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MyDraftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draftListView = null;
    target.mEmptyMessage = null;
    target.mSearchView = null;
  }
}
