/*
 * Looks up the fragment's views by resource ID under a root view, stores them in the fragment's
 * fields, and sends taps on seven buttons to the fragment's date, location and image methods. The
 * constructor does all of the binding in one pass. unbind reverses it: it clears the fragment's
 * fields and then detaches the click listeners. The seven clickable views are also kept in this
 * object so that unbind can still reach them after the fragment's own references are gone. unbind
 * may run only once per binding.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zentatra.dsr_client.R;

public class ServiceS4Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private ServiceS4Fragment target;

  /**
   * Held only so unbind can remove the listener, because the matching fragment fields are nulled
   * before the listeners are cleared.
   */
  private View nextWeekView;
  private View nextMonthView;
  private View nextQuarterView;
  private View nextYearView;
  private View specificView;
  private View getLocationView;
  private View addImagesView;

  /**
   * Every lookup is required: Utils throws if an ID is missing from source or the view is not the
   * expected class, and the quoted string names the field or method in that error. A layout
   * mismatch therefore fails here rather than as a later null. The direct assignments need the
   * target fields to be non-private.
   */
  public ServiceS4Fragment_ViewBinding(final ServiceS4Fragment target, View source) {
    this.target = target;

    target.mImageList = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mImageList'", RecyclerView.class);
    View view;
    // This view is both a field and a click source, so it is found once with findRequiredView and
    // then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeek' and method 'dateSelectionNextWeek'");
    target.mNextWeek = Utils.castView(view, R.id.btn_next_week, "field 'mNextWeek'", TextView.class);
    nextWeekView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the date
    // selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_month, "field 'mNextMonth' and method 'dateSelectionNextMonth'");
    target.mNextMonth = Utils.castView(view, R.id.btn_next_month, "field 'mNextMonth'", TextView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_quarter, "field 'mNextQuarter' and method 'dateSelectionNextQuarter'");
    target.mNextQuarter = Utils.castView(view, R.id.btn_next_quarter, "field 'mNextQuarter'", TextView.class);
    nextQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextQuarter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_year, "field 'mNextYear' and method 'dateSelectionNextYear'");
    target.mNextYear = Utils.castView(view, R.id.btn_next_year, "field 'mNextYear'", TextView.class);
    nextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionNextYear();
      }
    });
    // The specific-date button is stored as mDateSelection, a name that does not match its ID.
    view = Utils.findRequiredView(source, R.id.btn_specific, "field 'mDateSelection' and method 'dateSelectionSpecific'");
    target.mDateSelection = Utils.castView(view, R.id.btn_specific, "field 'mDateSelection'", TextView.class);
    specificView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateSelectionSpecific();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_location, "field 'mGetLocation' and method 'getLocation'");
    target.mGetLocation = Utils.castView(view, R.id.btn_get_location, "field 'mGetLocation'", TextView.class);
    getLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'mAddImages' and method 'addImages'");
    target.mAddImages = Utils.castView(view, R.id.btn_add_img, "field 'mAddImages'", TextView.class);
    addImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImages();
      }
    });
    // The display-only views below get no listener, so unbind has nothing to detach for them.
    target.mSelectedDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mSelectedDate'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mOtherDetails = Utils.findRequiredViewAsType(source, R.id.input_other_details, "field 'mOtherDetails'", EditText.class);
    target.mGroupService = Utils.findRequiredViewAsType(source, R.id.group_service, "field 'mGroupService'", RadioGroup.class);
    target.dateSelectionContainer = Utils.findRequiredViewAsType(source, R.id.dateSelectionContainer, "field 'dateSelectionContainer'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.spinProgress, "field 'mProgress'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    ServiceS4Fragment target = this.target;
    // A second unbind throws instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call is caught by the check above.
    this.target = null;

    target.mImageList = null;
    target.mNextWeek = null;
    target.mNextMonth = null;
    target.mNextQuarter = null;
    target.mNextYear = null;
    target.mDateSelection = null;
    target.mGetLocation = null;
    target.mAddImages = null;
    target.mSelectedDate = null;
    target.mLocation = null;
    target.mOtherDetails = null;
    target.mGroupService = null;
    target.dateSelectionContainer = null;
    target.mProgress = null;

    // The listeners capture target, so detaching them stops these views from keeping the fragment
    // reachable after unbind.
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
    getLocationView.setOnClickListener(null);
    getLocationView = null;
    addImagesView.setOnClickListener(null);
    addImagesView = null;
  }
}
