/*
 * Connects a Step4Fragment to the widgets of its inflated layout and routes their clicks to the
 * fragment's handler methods. The constructor looks up each view in source by id and stores it on
 * a field of the fragment. For clickable views it also attaches a listener that calls the matching
 * fragment method, and keeps its own reference to that view. unbind must be called at most once
 * after construction. It reverses both steps, so neither the fragment nor the listeners keep
 * pointing at the views.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zentatra.dsr_client.R;

public class Step4Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is also how a second unbind
   * call is detected.
   */
  private Step4Fragment target;

  /**
   * Holds the view that was given a click listener, so unbind can later remove that same listener.
   * Each of the other View fields below does the same for one clickable view.
   */
  private View view7f0a0080;

  private View view7f0a007e;

  private View view7f0a007f;

  private View view7f0a0081;

  private View view7f0a0086;

  private View view7f0a0075;

  private View view7f0a006c;

  private View view7f0a0085;

  private View view7f0a0084;

  private View view7f0a0078;

  /**
   * source is the root view to search, and every lookup is required. If an id is absent from
   * source, or the found view is not the requested class, the ButterKnife helpers throw
   * IllegalStateException naming the field from the description string. Fields assigned before the
   * failing lookup stay set.
   */
  public Step4Fragment_ViewBinding(final Step4Fragment target, View source) {
    this.target = target;

    View view;
    target.mImageList = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mImageList'", RecyclerView.class);
    // The view is fetched once, untyped, so that the same instance can be cast into the fragment
    // field and also kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeek' and method 'dateSelectionNextWeek'");
    target.mNextWeek = Utils.castView(view, R.id.btn_next_week, "field 'mNextWeek'", TextView.class);
    view7f0a0080 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap normally
    // runs dateSelectionNextWeek only once. Every listener below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSelectionNextWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_month, "field 'mNextMonth' and method 'dateSelectionNextMonth'");
    target.mNextMonth = Utils.castView(view, R.id.btn_next_month, "field 'mNextMonth'", TextView.class);
    view7f0a007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSelectionNextMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_quarter, "field 'mNextQuarter' and method 'dateSelectionNextQuarter'");
    target.mNextQuarter = Utils.castView(view, R.id.btn_next_quarter, "field 'mNextQuarter'", TextView.class);
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSelectionNextQuarter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_year, "field 'mNextYear' and method 'dateSelectionNextYear'");
    target.mNextYear = Utils.castView(view, R.id.btn_next_year, "field 'mNextYear'", TextView.class);
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSelectionNextYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_specific, "field 'mDateSelection' and method 'dateSelectionSpecific'");
    target.mDateSelection = Utils.castView(view, R.id.btn_specific, "field 'mDateSelection'", TextView.class);
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSelectionSpecific();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_location, "field 'mGetLocation' and method 'refreshLocation'");
    target.mGetLocation = Utils.castView(view, R.id.btn_get_location, "field 'mGetLocation'", TextView.class);
    view7f0a0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshLocation();
      }
    });
    // The btn_add_img view is stored in mAddImages and its clicks go to addImages; the field
    // name and the handler are paired exactly as written here.
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'mAddImages' and method 'addImages'");
    target.mAddImages = Utils.castView(view, R.id.btn_add_img, "field 'mAddImages'", TextView.class);
    view7f0a006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImages();
      }
    });
    // These three views, and mProgress further down, get no listener. So they have no View field
    // of their own and nothing to detach in unbind.
    target.mSelectedDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mSelectedDate'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mOtherDetails = Utils.findRequiredViewAsType(source, R.id.input_other_details, "field 'mOtherDetails'", EditText.class);
    // The last three buttons are cast to Button rather than TextView. A layout that used a plain
    // TextView for these ids would fail the cast check.
    view = Utils.findRequiredView(source, R.id.btn_share_pdf, "field 'mSharePDF' and method 'actionPDF'");
    target.mSharePDF = Utils.castView(view, R.id.btn_share_pdf, "field 'mSharePDF'", Button.class);
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionPDF();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_to_draft, "field 'mSaveReport' and method 'actionSaveToDraft'");
    target.mSaveReport = Utils.castView(view, R.id.btn_save_to_draft, "field 'mSaveReport'", Button.class);
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSaveToDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mark_complete, "field 'mMarkComplete' and method 'actionMarkComplete'");
    target.mMarkComplete = Utils.castView(view, R.id.btn_mark_complete, "field 'mMarkComplete'", Button.class);
    view7f0a0078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionMarkComplete();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.spinProgress, "field 'mProgress'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    Step4Fragment target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binder no longer holds the fragment.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // lives on. The fragment must not use these fields after unbind.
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
    target.mSharePDF = null;
    target.mSaveReport = null;
    target.mMarkComplete = null;
    target.mProgress = null;

    // Each anonymous listener captures target, so detaching them matters. Otherwise a view that
    // outlives this call could still call into the fragment. The binder then drops its own
    // reference to each view.
    view7f0a0080.setOnClickListener(null);
    view7f0a0080 = null;
    view7f0a007e.setOnClickListener(null);
    view7f0a007e = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
    view7f0a0078.setOnClickListener(null);
    view7f0a0078 = null;
  }
}
