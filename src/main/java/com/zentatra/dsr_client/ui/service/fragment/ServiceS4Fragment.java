/*
 * Runs the last step of a multi-step service form. It collects a next-visit date, a one-shot
 * location fix turned into an address, up to three cropped images, free-text details and an
 * overall-service rating. All of these live in the ServiceBean held by the hosting
 * ServiceActivity: onSelected reads the bean into the views, while saveData and submitForm write
 * the views back into it. Submitting asks for confirmation, posts the bean as JSON, then uploads
 * the images one after another before the stepper is completed. The completeButtonEnable flag
 * blocks Back and Complete while that chain runs.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.report.adapter.ImageAdapter;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceS4Fragment extends Fragment implements Step, BlockingStep {
  @BindView(R.id.btn_get_location)
  TextView mGetLocation;
  @BindView(R.id.btn_add_img)
  TextView mAddImages;
  @BindView(R.id.recycler_images)
  RecyclerView mImageList;
  @BindView(R.id.input_other_details)
  EditText mOtherDetails;
  @BindView(R.id.location)
  TextView mLocation;
  @BindView(R.id.group_service)
  RadioGroup mGroupService;
  @BindView(R.id.spinProgress)
  SpinKitView mProgress;
  private View mParentView;
  private FusedLocationProviderClient mFusedLocationClient;
  private Location mLastLocation;
  /**
   * Request code for the location permission prompt; onRequestPermissionsResult ignores results
   * carrying any other code.
   */
  private final int PERMISSION_ID = 44;

  private ImageAdapter imageAdapter;
  private String currentLocation;
  @BindView(R.id.txt_date)
  TextView mSelectedDate;
  @BindView(R.id.btn_specific)
  TextView mDateSelection;
  @BindView(R.id.btn_next_week)
  TextView mNextWeek;
  @BindView(R.id.btn_next_month)
  TextView mNextMonth;
  @BindView(R.id.btn_next_quarter)
  TextView mNextQuarter;
  @BindView(R.id.btn_next_year)
  TextView mNextYear;

  /**
   * Kept so the asynchronous submit and upload chain can finish the step long after
   * onCompleteClicked has returned.
   */
  private StepperLayout.OnCompleteClickedCallback callback;
  /**
   * Only the first geocoder match is ever read, so one result is enough.
   */
  private final int geoCoderMaxResults = 1;

  @BindView(R.id.dateSelectionContainer)
  LinearLayout dateSelectionContainer;

  /**
   * Set to false when a submit starts and back to true when it fails, when the upload chain ends,
   * or when the step is shown again; while false, Back and Complete only show a wait message.
   */
  private boolean completeButtonEnable = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    mParentView = inflater.inflate(R.layout.fragment_service_s4, container, false);
    mParentView.setOnTouchListener(
            null);
    // Binding must follow inflation so the @BindView fields and @OnClick methods attach to this
    // layout's views.
    ButterKnife.bind(this, mParentView);

    return mParentView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The adapter starts empty and onSelected fills it from the bean; the three-column grid
    // matches the three-image cap in addImages.
    imageAdapter = new ImageAdapter(new ArrayList<>(),getContext());
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    mImageList.setLayoutManager(gridLayoutManager);
    mImageList.setAdapter(imageAdapter);
  }

  @OnClick(R.id.btn_get_location)
  void getLocation() {
    requestNewLocationData();
  }

  @OnClick(R.id.btn_add_img)
  void addImages() {
    // The adapter's item count, which includes images loaded from the bean, enforces the cap of
    // three.
    if (imageAdapter.getItemCount() < 3) {
      // Passing this fragment routes the crop result to onActivityResult below rather than to the
      // activity.
      CropImage.activity().start(getContext(), this);
    } else {
      Toast.makeText(getContext(), "Maximum 3 images allow", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    // Nothing advances from here because this is the last step; the call is only logged.
    Log.v("STEP 4", "Next Click");
  }

  @Override
  public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    // Stored before any branch so that submitForm's network and upload callbacks can finish the
    // step later.
    this.callback = callback;
    if (completeButtonEnable) {
      // In read-only mode the step completes at once without a dialog or a network call.
      if (((ServiceActivity) getActivity()).isEditable) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity(), R.style.Theme_AppCompat_Dialog_Alert).create();
        alertDialog.setTitle("Submit Form");

        alertDialog.setMessage("Are you sure?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                (dialog, which) -> {
                  submitForm();
                  dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                (dialog, which) -> {
                  dialog.dismiss();
                });
        alertDialog.show();
      } else {
        callback.complete();
      }
    } else {
      Utils.showSnackBarNotificationError("Please wait ..", mParentView);
    }
  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    // Saving first keeps this step's entries in the shared bean when the user returns to it.
    if (completeButtonEnable) {
      saveData();
      callback.goToPrevStep();
    } else {
      Utils.showSnackBarNotificationError("Please wait ..", mParentView);
    }
  }

  @Override
  public VerificationError verifyStep() {
    // The checks run in order (date, location, rating) and only the first failure is reported; for
    // example, with both date and location empty only the date message is shown. Read-only mode
    // always passes.
    final boolean editable = ((ServiceActivity) getActivity()).isEditable;

    if (editable && mSelectedDate.getText().toString().isEmpty()) {
      return new VerificationError("Please select next visit date");
    } else if (editable && mLocation.getText().toString().isEmpty()) {
      return new VerificationError("Please click on get location");
    } else if (editable && mGroupService.getCheckedRadioButtonId() == -1) {
      return new VerificationError("Please check how customer rate overall service");
    }
    return null;
  }

  @Override
  public void onSelected() {
    // Runs each time the step is shown, so views are refilled from the bean and the guard flag is
    // reset.
    final ServiceBean serviceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();

    mOtherDetails.setText(serviceBean.getOtherDetails());
    // Moves the cursor to the end of the restored text.
    mOtherDetails.setSelection(mOtherDetails.getText().length());
    mSelectedDate.setText(serviceBean.getNextVisitDate());
    mLocation.setText(serviceBean.getVisitLocation());
    completeButtonEnable = true;

    // With no stored attachments the adapter keeps whatever it already shows.
    if (serviceBean.getAttachments() != null) {
      imageAdapter.setUrlList(serviceBean.getAttachments());
    }

    // In read-only mode every input is disabled and the quick-date buttons are hidden but keep
    // their space.
    if (!((ServiceActivity) getActivity()).isEditable) {
      mAddImages.setEnabled(false);
      mOtherDetails.setEnabled(false);
      mGetLocation.setEnabled(false);
      dateSelectionContainer.setVisibility(View.INVISIBLE);
      mSelectedDate.setText(serviceBean.getNextVisitDate());

      // Relies on the radio group having four children in the order Excellent, Good, Satisfactory,
      // then a last option; any other stored value, including an empty one, checks the fourth.
      mGroupService.getChildAt(0).setEnabled(false);
      mGroupService.getChildAt(1).setEnabled(false);
      mGroupService.getChildAt(2).setEnabled(false);
      mGroupService.getChildAt(3).setEnabled(false);

      if (serviceBean.getOverallServiceOfMID().equals("Excellent"))
        ((RadioButton) mGroupService.getChildAt(0)).setChecked(true);
      else if (serviceBean.getOverallServiceOfMID().equals("Good"))
        ((RadioButton) mGroupService.getChildAt(1)).setChecked(true);
      else if (serviceBean.getOverallServiceOfMID().equals("Satisfactory"))
        ((RadioButton) mGroupService.getChildAt(2)).setChecked(true);
      else
        ((RadioButton) mGroupService.getChildAt(3)).setChecked(true);
    }

  }

  @Override
  public void onError(@NonNull VerificationError e) {
    Utils.showSnackBarNotificationError(e.getErrorMessage(), mParentView);
  }

  private boolean checkPermissions() {
    // Both the coarse and the fine permission must be granted for this to return true.
    return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermissions() {
    // The fragment's own requestPermissions is used, so the answer arrives in this fragment's
    // onRequestPermissionsResult.
    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ID);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERMISSION_ID) {
      // Index 0 is coarse and index 1 is fine, matching the order of the request; on a grant the
      // fix is requested again automatically.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        requestNewLocationData();
      } else {
        Utils.showSnackBarNotificationGreen("Permission denied, enable permission go to app setting and allow.", mParentView);
      }
    }
  }

  private boolean isLocationEnabled() {
    LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    // Either GPS or the network provider being on is enough.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /**
   * With permissions missing it asks for them and retries from the permission result; with
   * location services off it does nothing and shows no message.
   */
  private void requestNewLocationData() {
    if (this.checkPermissions()) {
      if (this.isLocationEnabled()) {
        this.mProgress.setVisibility(View.VISIBLE);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // An interval of zero together with a single update gives one fix as soon as possible,
        // after which no further updates arrive.
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext());
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
        // Results are delivered on the calling thread's looper, here the UI thread, because the
        // callers are a click handler and the permission result.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, this.mLocationCallback, Looper.myLooper());
      }
    } else {
      this.requestPermissions();
    }

  }

  /**
   * Stores the fix so saveData and submitForm can copy latitude and longitude, then shows the full
   * address line or, failing that, the address built from its parts.
   */
  private LocationCallback mLocationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      mProgress.setVisibility(View.GONE);
      mLastLocation = locationResult.getLastLocation();
      currentLocation = getAddressLine(mLastLocation);
      if (currentLocation == null || currentLocation.isEmpty()) {
        // The fallback geocodes a second time, since getAddressLine1 calls the geocoder itself.
        currentLocation = getAddressLine1(mLastLocation);
      }
      mLocation.setText(currentLocation);
    }
  };

  public String getAddressLine(Location location) {
    List<Address> addresses = getGeoCoderAddress(location);
    if (addresses != null && addresses.size() > 0) {
      return addresses.get(0).getAddressLine(0);
    } else {
      return null;
    }
  }

  /**
   * Joins the non-null parts with ", "; for example, a street number "12", a street "Main St" and
   * a country "X" with the other parts null give "12, Main St, X". Empty strings are not null, so
   * they are still joined.
   */
  public String getAddressLine1(Location location) {
    List<Address> addresses = getGeoCoderAddress(location);
    if (addresses != null && addresses.size() > 0) {
      Address address = addresses.get(0);
      String addressLine = "";
      // the parts the address has, in this order; a missing one is left out
      for (String part : new String[]{address.getSubThoroughfare(), address.getThoroughfare(), address.getSubLocality(),
              address.getSubAdminArea(), address.getAdminArea(), address.getPostalCode(), address.getCountryName()}) {
        if (part != null) addressLine = addressLine.isEmpty() ? part : addressLine + ", " + part;
      }
      return addressLine;
    } else {
      return null;
    }
  }

  /**
   * Returns null for a null location or an I/O failure and may return an empty list, so callers
   * check both. The geocoder call blocks the calling thread, which here is the UI thread.
   */
  public List<Address> getGeoCoderAddress(Location location) {
    if (location != null) {
      Geocoder geocoder = new Geocoder(getContext(), Locale.ENGLISH);
      try {
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), this.geoCoderMaxResults);
        return addresses;
      } catch (IOException ioException) {
        // Catch network or other I/O problems
        Log.e("Constraints", "Impossible to connect to Geocoder", ioException);
      }
    }
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only crop results are handled; a cancelled crop adds nothing and shows no message.
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == Activity.RESULT_OK) {
        Uri resultUri = result.getUri();
        LocalImageBean imageBean = new LocalImageBean();
        imageBean.setUrl(resultUri.toString());
        imageBean.setPath(resultUri.getPath());
        // An empty server URL marks the image as not yet uploaded; uploadImages fills it by
        // adapter position.
        imageBean.setServerUrl("");
        imageAdapter.addUrl(imageBean);
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        Utils.showSnackBarNotificationError("The image could not be added. Please try again", mParentView);
      }
    }
  }

  /**
   * The dialog opens on today's date. The listener starts from the current time and overwrites
   * day, month and year, then formats with the default locale; day 5 with month index 2 gives "05
   * Mar, " followed by the year.
   */
  private void showDatePicker() {
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.YEAR, year);

        Date myDate = myCalendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
        String strDate = sdf.format(myDate);
        mSelectedDate.setText(strDate);
      }
    };
    new DatePickerDialog(getContext(), date, myCalendar
            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  /**
   * Copies every view value into the shared bean without validation. Latitude and longitude are
   * overwritten only when a fix was taken while this fragment existed, so otherwise the bean keeps
   * its earlier values.
   */
  private void saveData() {
    String otherDetails = mOtherDetails.getText().toString().trim();
    String selectedDate = mSelectedDate.getText().toString();
    String visitLocation = mLocation.getText().toString();
    // The same adapter list is stored whole as attachments and also reduced to its URL strings as
    // the selected images.
    ArrayList<LocalImageBean> imageBeans = imageAdapter.getUrlList();
    ArrayList<String> images = new ArrayList<String>();

    for (int i = 0; i < imageBeans.size(); i++) {
      images.add(imageBeans.get(i).getUrl());
    }
    ServiceBean serviceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
    serviceBean.setOtherDetails(otherDetails);
    serviceBean.setNextVisitDate(selectedDate);
    serviceBean.setVisitLocation(visitLocation);
    serviceBean.setSelectedImages(images);
    serviceBean.setAttachments(imageBeans);
    serviceBean.setOverallServiceOfMID(getSelectedOption(mGroupService));
    if (mLastLocation != null) {
      serviceBean.setLatitude(mLastLocation.getLatitude());
      serviceBean.setLongitude(mLastLocation.getLongitude());
    }
    ((ServiceActivity) getActivity()).serviceModel.setServiceBean(serviceBean);
  }

  /**
   * Returns the checked button's label. With nothing checked the id is -1, the lookup returns
   * null, and the resulting exception is caught, giving "No".
   */
  private String getSelectedOption(RadioGroup options) {
    try {
      int selectedId = options.getCheckedRadioButtonId();
      RadioButton radioButton = mParentView.findViewById(selectedId);
      return radioButton.getText().toString();
    } catch (Exception e) {
      return "No";
    }
  }

  /**
   * Repeats saveData's copy into the bean, then serializes the whole bean with Gson and posts it.
   */
  private void submitForm() {
    String otherDetails = mOtherDetails.getText().toString().trim();
    String selectedDate = mSelectedDate.getText().toString();
    String visitLocation = mLocation.getText().toString();
    ArrayList<LocalImageBean> imageBeans = imageAdapter.getUrlList();
    ArrayList<String> images = new ArrayList<String>();

    for (int i = 0; i < imageBeans.size(); i++) {
      images.add(imageBeans.get(i).getUrl());
    }
    ServiceBean serviceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
    serviceBean.setOtherDetails(otherDetails);
    serviceBean.setNextVisitDate(selectedDate);
    serviceBean.setVisitLocation(visitLocation);
    serviceBean.setSelectedImages(images);
    serviceBean.setAttachments(imageBeans);
    serviceBean.setOverallServiceOfMID(getSelectedOption(mGroupService));
    if (mLastLocation != null) {
      serviceBean.setLatitude(mLastLocation.getLatitude());
      serviceBean.setLongitude(mLastLocation.getLongitude());
    }
    ((ServiceActivity) getActivity()).serviceModel.setServiceBean(serviceBean);

    String jsonData = new Gson().toJson(serviceBean);
    Log.v("FormData", jsonData);
    // Cleared before the request starts, so taps on Back or Complete during the request only show
    // the wait message.
    completeButtonEnable = false;
    NetworkService networkService = NetworkAPI.CreateServiceCall(jsonData, getActivity(), false);
    networkService.setHandler(new NetworkResponseHandler() {
      @Override
      public void onSuccess(JSONObject response) {
        Log.v("response", response.toString());
        ((ServiceActivity) getActivity()).isEditable = false;
        Utils.showSnackBarNotificationGreen("Service Call Details Uploaded Successfully", mOtherDetails);
        String userID = DataCacheManager.getInstance(getContext()).getData("user_id");
        try {
          // The new record's id from the response and the cached user id tag every upload; the
          // chain starts at the first image.
          uploadImages(response.getString("id"), userID, 0);
        } catch (JSONException e) {
          e.printStackTrace();
          // Without an id in the response no images are uploaded and the step completes straight
          // away.
          callback.complete();
        }
      }

      @Override
      public void onFailure() {
        // Re-enabled so the user can press Complete again and retry.
        completeButtonEnable = true;
        Utils.showSnackBarNotificationError("There was an error submitting your request. Please try again later or contact admin", mOtherDetails);
      }

      @Override
      public void onSuccess(JSONArray response) {
      }


    });
    networkService.execute_json();
  }


  @OnClick(R.id.btn_next_week)
  void dateSelectionNextWeek() {
    Calendar myCalendar = Calendar.getInstance();
    // Seven days from now, formatted like the other date buttons as "dd MMM, yyyy".
    myCalendar.add(Calendar.DATE, 7);
    Date myDate = myCalendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    String strDate = sdf.format(myDate);
    mSelectedDate.setText(strDate);
  }

  @OnClick(R.id.btn_next_month)
  void dateSelectionNextMonth() {
    Calendar myCalendar = Calendar.getInstance();

    // Calendar clamps the day when the target month is shorter, so from the 31st the result
    // becomes the last day of a 30-day month.
    myCalendar.add(Calendar.MONTH, 1);
    Date myDate = myCalendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    String strDate = sdf.format(myDate);
    mSelectedDate.setText(strDate);
  }

  @OnClick(R.id.btn_next_quarter)
  void dateSelectionNextQuarter() {
    Calendar myCalendar = Calendar.getInstance();
    // Three months ahead, with the same day clamping as the one-month button.
    myCalendar.add(Calendar.MONTH, 3);
    Date myDate = myCalendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    String strDate = sdf.format(myDate);
    mSelectedDate.setText(strDate);
  }

  @OnClick(R.id.btn_next_year)
  void dateSelectionNextYear() {
    Calendar myCalendar = Calendar.getInstance();
    // One year ahead; from the 29th of February this clamps to the 28th.
    myCalendar.add(Calendar.YEAR, 1);
    Date myDate = myCalendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    String strDate = sdf.format(myDate);
    mSelectedDate.setText(strDate);
  }

  @OnClick(R.id.btn_specific)
  void dateSelectionSpecific() {
    showDatePicker();
  }

  // Uploads the attached images one at a time, then completes the step.
  private void uploadImages(String relatedId, String userID, int index) {
    // Each call handles one index and starts the next only after the previous upload answers, so
    // there is one upload at a time. With two images the calls run for indexes 0, 1 and 2, and
    // index 2 completes the step. With no images the first call completes at once.
    File attachment = null;
    if (imageAdapter.getItemCount() > index) {
      String imagePath = this.imageAdapter.getImagePath(index);
      // An image with an empty path is skipped without a network call.
      if (!imagePath.isEmpty()) attachment = new File(imagePath);
      mProgress.setVisibility(View.VISIBLE);
    } else {
      // Reaching the end releases the guard and hides the spinner only after the stepper has been
      // told to complete.
      callback.complete();
      completeButtonEnable = true;
      mProgress.setVisibility(View.GONE);
      return;
    }

    if (attachment != null) {
      AndroidNetworking.upload(NetworkAPI.getBaseURL(this.requireContext()) + "/api/attachment/general_upload")
              .addMultipartParameter("user_id", userID)
              .addMultipartFile("file", attachment)
              .addMultipartParameter("related_id", relatedId)
              .addMultipartParameter("related_entity", "service_call")
              .addMultipartParameter("type", "media")
              .addMultipartParameter("related_object", "{}")
              .addMultipartParameter("file_type", "image/jpg")
              .setPriority(Priority.HIGH)
              .setTag("uploadTest")
              .build()
              .setUploadProgressListener(new UploadProgressListener() {
                @Override
                public void onProgress(long bytesUploaded, long totalBytes) {
                  Log.d("imageUploaded", bytesUploaded + " / " + totalBytes);
                }
              })
              .getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                  Log.d("image upload", response);
                  try {
                    JSONObject responseBody = new JSONObject(response);
                    if (responseBody.has("id")) {
                      // The new attachment id is turned into a server URL and stored at the same
                      // adapter position; parse errors are swallowed and the chain still moves on.
                      String serverUrl = getString(R.string.attachment_url, NetworkAPI.getBaseURL(requireContext()), responseBody.getInt("id"));
                      imageAdapter.setServerUrl(serverUrl, index);
                    }
                  } catch (Exception ex) {

                  }
                  uploadImages(relatedId, userID, index + 1);
                }

                @Override
                public void onError(ANError error) {
                  Log.d("imageUploaded Error", error.getMessage());
                  // A failed upload does not stop the chain; the remaining images are still tried
                  // and the step still completes.
                  uploadImages(relatedId, userID, index + 1);
                }
              });
    } else {
      // A skipped last image ends the chain here in the same way as running past the end of the
      // list.
      int nextIndex = index + 1;
      if (imageAdapter.getItemCount() > nextIndex) {
        uploadImages(relatedId, userID, nextIndex);
      } else {
        callback.complete();
        completeButtonEnable = true;
        mProgress.setVisibility(View.GONE);
      }
    }
  }
}
