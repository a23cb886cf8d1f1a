/*
 * Finds the suggestion EditText by id in the inflated layout and assigns it to the fragment;
 * findRequiredViewAsType throws if the view is missing or of another type, and unbind clears the
 * field again.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class ServiceS3Fragment_ViewBinding implements Unbinder {
  private ServiceS3Fragment target;

  public ServiceS3Fragment_ViewBinding(ServiceS3Fragment target, View source) {
    this.target = target;

    target.mSuggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'mSuggestion'", EditText.class);
  }

  @Override
  public void unbind() {
    ServiceS3Fragment target = this.target;
    // The target is cleared on the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestion = null;
  }
}
