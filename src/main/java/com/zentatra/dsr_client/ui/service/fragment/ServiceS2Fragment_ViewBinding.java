/*
 * Finds the baseLayout view by id in the inflated layout and assigns it to the fragment;
 * findRequiredViewAsType throws if the view is missing or of another type, and unbind clears the
 * field again.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatra.dsr_client.R;

public class ServiceS2Fragment_ViewBinding implements Unbinder {
  private ServiceS2Fragment target;

  public ServiceS2Fragment_ViewBinding(ServiceS2Fragment target, View source) {
    this.target = target;

    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceS2Fragment target = this.target;
    // The target is cleared on the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLayout = null;
  }
}
