/*
 * Looks up the three views the promo fragment binds by id, casts each to its field type and stores
 * it in the fragment; unbind clears them again.
 */
package com.zentatra.dsr_client.ui.promo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zentatra.dsr_client.R;

public class PromoContentFragment_ViewBinding implements Unbinder {
  private PromoContentFragment target;

  @UiThread
  public PromoContentFragment_ViewBinding(PromoContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mPromoListView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mPromoListView'", RecyclerView.class);
    target.mUserMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mUserMessage'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.spinProgress, "field 'mProgress'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoContentFragment target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromoListView = null;
    target.mUserMessage = null;
    target.mProgress = null;
  }
}
