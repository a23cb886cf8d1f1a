/*
 * Runs the last step of a report stepper. It collects other details, a next-visit date, a
 * reverse-geocoded location and up to five cropped images, writes them into the host activity's
 * shared StepperDataBean, and posts the whole bean as JSON. A successful save returns an id, and
 * that id starts a chain of image uploads, one adapter index at a time, each started from the
 * previous upload's callback. completeButtonEnable is cleared from the save request until the
 * chain ends or the save fails, and while it is false Back and Complete are refused. Once a DSR
 * code exists, the step can fetch a generated PDF into Downloads and can mark the report complete.
 * onSelected reloads every field from the bean each time the step is shown.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.report.adapter.ImageAdapter;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.theartofdev.edmodo.cropper.CropImage;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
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

import static android.app.Activity.RESULT_OK;

/**
 * As a BlockingStep, the stepper waits for this class to call the callback passed to
 * onNextClicked, onCompleteClicked or onBackClicked before it moves.
 */
public class Step4Fragment extends Fragment implements Step, BlockingStep {

  /**
   * Inflated root, also used as the anchor view for snackbar messages.
   */
  private View mParentView;
  @BindView(R.id.recycler_images) RecyclerView mImageList;
  @BindView(R.id.input_other_details) EditText mOtherDetails;
  @BindView(R.id.txt_date) TextView mSelectedDate;
  @BindView(R.id.btn_save_to_draft) Button mSaveReport;
  @BindView(R.id.btn_mark_complete) Button mMarkComplete;
  @BindView(R.id.btn_share_pdf) Button mSharePDF;
  @BindView(R.id.btn_get_location) TextView mGetLocation;
  @BindView(R.id.btn_next_week) TextView mNextWeek;
  @BindView(R.id.btn_next_month) TextView mNextMonth;
  @BindView(R.id.btn_next_quarter) TextView mNextQuarter;
  @BindView(R.id.btn_next_year) TextView mNextYear;
  @BindView(R.id.btn_specific) TextView mDateSelection;
  @BindView(R.id.btn_add_img) TextView mAddImages;
  @BindView(R.id.location) TextView mLocation;
  @BindView(R.id.spinProgress)
  SpinKitView mProgress;

  private ArrayList<String> paths;
  private ImageAdapter imageAdapter;
  /**
   * Created again on every location request in requestNewLocationData.
   */
  private FusedLocationProviderClient mFusedLocationClient;
  /**
   * Latest fix from the location callback; saveDraft copies latitude and longitude into the bean
   * only when this is non-null.
   */
  private Location mLastLocation;
  /**
   * Request code matched in onRequestPermissionsResult to recognise the location permission reply.
   */
  private final int PERMISSION_ID = 44;
  /**
   * Only the first geocoder result is ever read, so one result is enough.
   */
  private final int geoCoderMaxResults = 1;
  /**
   * Set from the bean's DSR code in onSelected and set to true after a successful save; it only
   * chooses between the "Update" and "Saved" messages.
   */
  private boolean isDsrCreated;
  private String currentLocation;
  /**
   * False from the moment saveDraft sends its request until the upload chain finishes or the save
   * fails; onSelected sets it back to true.
   */
  private boolean completeButtonEnable = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment returns the view and the framework attaches it.
    mParentView = inflater.inflate(R.layout.fragment_step4, container, false);
    mParentView.setOnTouchListener(null);
    // Fills the @BindView fields, which must happen before onViewCreated configures mImageList.
    ButterKnife.bind(this, mParentView);
    return mParentView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    paths = new ArrayList<>();
    // The adapter starts empty; onSelected fills it from the bean and onActivityResult appends new
    // crops.
    imageAdapter = new ImageAdapter(new ArrayList<>(), getContext());
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    mImageList.setLayoutManager(gridLayoutManager);
    mImageList.setAdapter(imageAdapter);
  }
  @OnClick(R.id.btn_add_img)
  void addImages() {
    // The count includes images loaded from the bean as well as new crops, so a report that
    // already has five images cannot take another.
    if (imageAdapter.getItemCount() < 5) {
      // Passing the fragment makes the crop result arrive in this fragment's onActivityResult
      // instead of the activity's.
      CropImage.activity()
              .start(getContext(), this);
    } else {
      Toast.makeText(getContext(), "Maximum 5 product images allow", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public VerificationError verifyStep() {
    // A null result means the step always passes verification.
    return null;
  }

  @Override
  public void onError(@NonNull VerificationError error) {

  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    // The callback is not called, so Next does not leave this step.
    Log.v("STEP 4", "Next Click");
  }

  @Override
  public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    // While a save or upload chain is running, exit is refused with a wait message.
    if (completeButtonEnable) {
      Log.v("STEP 4", "Next Complete");
      final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).create();
      alertDialog.setTitle("Exit");
      alertDialog.setMessage("Please make sure before exist you have done save to draft or mark as complete");
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
              (dialog, which) -> {
                // Only Yes lets the stepper finish; No just closes the dialog and the stepper
                // keeps waiting.
                callback.complete();
                dialog.dismiss();
              });
      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
              (dialog, which) -> dialog.dismiss());
      alertDialog.show();
    } else {
      Utils.showSnackBarNotificationError("Please wait ..", mParentView);
    }
  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    if (completeButtonEnable) {
      // Backing out is allowed only when no save or upload is in progress.
      callback.goToPrevStep();
    } else {
      Utils.showSnackBarNotificationError("Please wait ..", mParentView);
    }
  }

  @Override
  public void onSelected() {
    // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens; STATE_VISIBLE asks
    // for the keyboard to be shown.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    // Clears any lock left over from an earlier visit to this step.
    completeButtonEnable = true;

    // check access mode (view/edit)
    boolean accessMode = ((ReportStepperActivity)getActivity()).editable;

    // set editable nature of components based on access mode for this step/screen
    mOtherDetails.setEnabled(accessMode);
    // Every input and action button follows the host activity's editable flag, so in view mode
    // nothing here can be changed or sent.
    mMarkComplete.setEnabled(accessMode);
    mSaveReport.setEnabled(accessMode);
    mNextWeek.setEnabled(accessMode);
    mNextMonth.setEnabled(accessMode);
    mNextQuarter.setEnabled(accessMode);
    mNextYear.setEnabled(accessMode);
    mDateSelection.setEnabled(accessMode);
    mGetLocation.setEnabled(accessMode);
    mAddImages.setEnabled(accessMode);
    // set editable nature of components - ends

    StepperDataBean stepperDataBean = ((ReportStepperActivity) getActivity()).stepperDataBean;

    // Fields are refilled from the bean each time the step is shown, so text typed here but not
    // saved through saveDraft is replaced by the bean's values.
    mOtherDetails.setText(stepperDataBean.getOtherDetails());
    // ensure that cursor always remain at the end of text
    mOtherDetails.setSelection(mOtherDetails.getText().length());
    mSelectedDate.setText(stepperDataBean.getVisitDate());
    mLocation.setText(stepperDataBean.getUserLocation());

    // A non-empty DSR code means the report exists on the server, so PDF sharing and mark complete
    // become possible.
    if (stepperDataBean.getDsrCode() != null && !stepperDataBean.getDsrCode().isEmpty()) {
      mSharePDF.setVisibility(View.VISIBLE);
      mMarkComplete.setVisibility(View.VISIBLE);
      isDsrCreated = true;
    } else {
      mMarkComplete.setVisibility(View.GONE);
      mSharePDF.setVisibility(View.GONE);
      isDsrCreated = false;
    }

    // This check runs after the DSR-code block, so a "completed" status hides both editing buttons
    // even when that block made mark complete visible.
    if (stepperDataBean.getStatus() != null
        && !stepperDataBean.getStatus().isEmpty()
        && stepperDataBean.getStatus().equals("completed")) {
      mMarkComplete.setVisibility(View.GONE);
      mSaveReport.setVisibility(View.GONE);
    }

    // With a null list the adapter keeps whatever it already shows.
    if (stepperDataBean.getUrlList() != null) {
      ArrayList<LocalImageBean> selectedImages = stepperDataBean.getUrlList();
      imageAdapter.setUrlList(selectedImages);
    }
  }
  private boolean checkPermissions() {
    // Both coarse and fine permission are required; either one alone counts as not granted.
    return ContextCompat.checkSelfPermission(getContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermissions() {
    // Fragment.requestPermissions sends the reply to this fragment's onRequestPermissionsResult;
    // this no-argument private method differs from it only by signature.
    requestPermissions(
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION},
            PERMISSION_ID);
  }

  private boolean isLocationEnabled() {
    LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    // Either the GPS or the network provider being on is enough.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The results are checked at indexes 0 and 1, matching the order requested: coarse, then fine.
    // When both are granted, a location fix is requested at once.
    if (requestCode == PERMISSION_ID) {
      if (grantResults.length > 0 &&
              grantResults[0] == PackageManager.PERMISSION_GRANTED &&
              grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        requestNewLocationData();
      } else {
        Utils.showSnackBarNotificationGreen("Permission denied, enable permission go to app setting and allow.", mParentView);
      }
    }
  }

  @OnClick(R.id.btn_get_location)
  void refreshLocation(){
    requestNewLocationData();
  }

  private void requestNewLocationData() {
    // Without permission a request dialog is shown; with permission but both providers off,
    // nothing happens and no message appears.
    if (checkPermissions()) {
      if (isLocationEnabled()) {
        // The spinner stays visible until the location callback runs.
        mProgress.setVisibility(View.VISIBLE);
        // High accuracy with zero intervals and a single update, so the callback fires once and
        // the request then stops itself.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        // Returns early only when neither fine nor coarse permission is held; checkPermissions
        // above already required both.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
        // Looper.myLooper is the main looper here, because this is reached from a click or a
        // permission reply, so the callback can update views directly.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
      }
    } else {
      requestPermissions();
    }
  }

  /**
   * Receives the single fix, reverse-geocodes it on the calling thread, and shows the resulting
   * address text.
   */
  private LocationCallback mLocationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      mProgress.setVisibility(View.GONE);
      mLastLocation = locationResult.getLastLocation();
      // Uses the geocoder's full address line first; only if that is null or empty does it build a
      // text from the address parts, which runs a second geocoder lookup.
      currentLocation = getAddressLine(mLastLocation);
      if (currentLocation == null || currentLocation.isEmpty()) {
        currentLocation = getAddressLine1(mLastLocation);
      }
      mLocation.setText(currentLocation);
    }
  };

  public String getAddressLine(Location location) {
    List<Address> addressList = getGeoCoderAddress(location);
    if (addressList != null && addressList.size() > 0) {
      Address address = addressList.get(0);
      return address.getAddressLine(0);
    } else {
      return null;
    }
  }

  public String getAddressLine1(Location location) {
    List<Address> addressList = getGeoCoderAddress(location);
    if (addressList != null && addressList.size() > 0) {
      Address address = addressList.get(0);
      // Joins the non-null parts with ", ". For example, a missing sub-thoroughfare, "Main St" and
      // "12345" build ", Main St, 12345", and the leading separator is then cut to give "Main St,
      // 12345".
      String addressText = "";
      if (address.getSubThoroughfare() != null) addressText += address.getSubThoroughfare();
      if (address.getThoroughfare() != null) addressText += ", " + address.getThoroughfare();
      if (address.getSubLocality() != null) addressText += ", " + address.getSubLocality();
      if (address.getSubAdminArea() != null) addressText += ", " + address.getSubAdminArea();
      if (address.getAdminArea() != null) addressText += ", " + address.getAdminArea();
      if (address.getPostalCode() != null) addressText += ", " + address.getPostalCode();
      if (address.getCountryName() != null) addressText += ", " + address.getCountryName();
      // If every part is null, the result is an empty string, not null.
      return addressText.startsWith(", ") ? addressText.substring(2) : addressText;
    } else {
      return null;
    }
  }

  public List<Address> getGeoCoderAddress(Location location) {
    if (location != null) {
      // Locale.ENGLISH keeps the address text in English whatever the device language is.
      Geocoder geocoder = new Geocoder(getContext(), Locale.ENGLISH);
      try {
        // Call the synchronous getFromLocation() method by passing in the lat/long values.
        List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), geoCoderMaxResults);
        return addressList;
      } catch (IOException ioException) {
        Log.e("Constraints", "Impossible to connect to Geocoder", ioException);
      }
    }
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        // The file path is what uploadImages later reads to send the file, and the URI string is
        // kept as the item's url. The server URL starts empty and is filled in after a successful
        // upload.
        Uri resultUri = result.getUri();
        LocalImageBean localImageBean = new LocalImageBean();
        localImageBean.setPath(resultUri.getPath());
        localImageBean.setUrl(resultUri.toString());
        localImageBean.setServerUrl("");
        imageAdapter.addUrl(localImageBean);
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        result.getError();
      }
    }
  }

  private void showDatePicker() {
    // The picker opens on today's date.
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Month arrives zero-based from the picker, which matches Calendar.MONTH. Time of day
        // comes from now but is not part of the formatted text.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        Date date = calendar.getTime();
        // Same pattern as the quick-date buttons: two-digit day, short month name in the default
        // locale, four-digit year. saveDraft sends this text unchanged.
        String sDate = new SimpleDateFormat("dd MMM, yyyy").format(date);
        mSelectedDate.setText(sDate);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePicker.show();
  }

  @OnClick(R.id.btn_save_to_draft)
  void actionSaveToDraft(){
    saveDraftConfirmation();
  }

  @OnClick(R.id.btn_share_pdf)
  void actionPDF(){
    // The DSR id comes from the bean and is set there by a successful saveDraft.
    downloadPDF(((ReportStepperActivity)getActivity()).stepperDataBean.getDsrId());
  }

  private void downloadPDF(String dsrID){
    mProgress.setVisibility(View.VISIBLE);
    AsyncHttpClient client = new AsyncHttpClient();
    // BinaryHttpResponseHandler accepts only these content types; a response of any other type
    // goes to onFailure.
    String[] allowedTypes = new String[] { "application/pdf", "image/png", "image/jpeg" };

    RequestParams params = new RequestParams();
    params.add("dsr_id",dsrID);

    // Sends the report id as a form parameter and expects the file bytes back.
    client.post(getContext(), NetworkAPI.getBaseURL(requireContext()) + "/api/quotation/generate", params, new BinaryHttpResponseHandler(allowedTypes) {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        String fileName = null;
        // Reads the filename parameter of Content-Disposition; if more than one such header
        // exists, the last one wins.
        for (Header header : headers) {
          if (header.getName().equalsIgnoreCase("Content-Disposition")) {
            fileName = header.getElements()[0].getParameterByName("filename").getValue();
          }
        }
        try {
          // A response without a file name goes straight to the catch, which hides the spinner.
          if (fileName == null) throw new IOException("No file name");
          File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
          File pdfFile = new File(file + File.separator + fileName );
          // The canonical-path check keeps the file inside Downloads; a name such as "../x.pdf"
          // resolves outside the folder and is rejected.
          if (!pdfFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
          }
          // An existing file with the same name is overwritten.
          try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
            fos.write(binaryData);
          }

          if (pdfFile.exists()) {
            Uri uri1;
            // From Android N on, file URIs passed to other apps raise FileUriExposedException, so
            // a FileProvider content URI is used. Its authority is the package name, which must
            // match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              uri1 = FileProvider.getUriForFile(getContext(), getActivity().getPackageName(), pdfFile);
            } else {
              uri1 = Uri.fromFile(pdfFile);
            }
            ((ReportStepperActivity)getActivity()).stepperDataBean.setPdfURI(uri1);
            ((ReportStepperActivity)getActivity()).stepperDataBean.setPdfFileName(fileName);
            ((ReportStepperActivity)getActivity()).stepperDataBean.setPdfGenerated(true);
            // The bean records the URI, name and generated flag before the choice dialog opens.
            mProgress.setVisibility(View.GONE);
            showOptions(uri1);
          }
        } catch (IOException e) {
          e.printStackTrace();
          mProgress.setVisibility(View.GONE);
        }
      }
      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // Only the status code is logged; the user sees the spinner disappear with no message.
        Log.v("su", statusCode+"");
        mProgress.setVisibility(View.GONE);
      }
    });
  }
  private void sharePDF(Uri uri) {
    // Sends the PDF through the system chooser as a stream extra.
    Intent share = new Intent();
    share.setAction(Intent.ACTION_SEND);
    share.setType("application/pdf");
    share.putExtra(Intent.EXTRA_STREAM, uri);
    startActivity(Intent.createChooser(share, "Share"));
    mProgress.setVisibility(View.GONE);
  }

  private void openPDF(Uri uri) {
    // The read-URI flag lets the viewer app open a FileProvider content URI; plain file URIs below
    // N need no grant.
    Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
    intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
      intentShareFile.setDataAndType(uri, "application/pdf");
      intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      intentShareFile.setDataAndType(uri, "application/pdf");
    }
    startActivity(intentShareFile);
    mProgress.setVisibility(View.GONE);

  }

  @OnClick(R.id.btn_mark_complete)
  void actionMarkComplete(){
    markCompleteConfirmation();
  }

  private void showOptions(Uri uri) {
    // Offers three choices for the generated PDF: Share, View or Cancel.
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).create();
    alertDialog.setTitle("Quotation Generated");
    alertDialog.setMessage("What do you want to do?");

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Share",
            (dialog, which) -> {
              sharePDF(uri);
              dialog.dismiss();
            });

    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "View",
            (dialog, which) -> {
              openPDF(uri);
              dialog.dismiss();
            });
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
            (dialog, which) -> dialog.dismiss());
    alertDialog.show();
  }

  /**
   * Asks for confirmation before saveDraft validates and sends the report.
   */
  private void saveDraftConfirmation(){
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).create();
    alertDialog.setTitle("Save Drafts");
    alertDialog.setMessage("Are you sure?");
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
      (dialog, which) -> {
        saveDraft();
        dialog.dismiss();
    });
    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
      (dialog, which) -> dialog.dismiss());
    alertDialog.show();
  }

  /**
   * Asks for confirmation before markComplete sends the request.
   */
  private void markCompleteConfirmation(){
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).create();
    alertDialog.setTitle("Mark Complete");
    alertDialog.setMessage("Are you sure?");
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
            (dialog, which) -> {
              markComplete();
              dialog.dismiss();
            });
    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
            (dialog, which) -> dialog.dismiss());
    alertDialog.show();
  }

  private void markComplete() {
    // The id exists only after a save, which is also the only time this button is made visible.
    String currentDsrID = ((ReportStepperActivity) getActivity()).stepperDataBean.getDsrId();
    NetworkService service = NetworkAPI.MarkDSRComplete(currentDsrID, getContext(), false);
    service.setHandler(new NetworkResponseHandler() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        Log.v("Constraints", jsonObject.toString());
        try {
          ((ReportStepperActivity) getActivity()).stepperDataBean.setStatus(jsonObject.getString("status"));
          Utils.showSnackBarNotificationGreen("DSR mark as complete successfully", mOtherDetails);
          mMarkComplete.setVisibility(View.GONE);
          mSaveReport.setVisibility(View.GONE);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onSuccess(JSONArray jsonArray) {
        Log.v("Constraints", jsonArray.toString());
      }
      @Override
      public void onFailure() {
        // Failure is only logged; no message is shown.
        Log.v("Constraints", "Failed");
      }
    });
    service.execute();
  }

  private void saveDraft() {
    String otherDetails = mOtherDetails.getText().toString().trim();
    String visitDate = mSelectedDate.getText().toString();
    String location = mLocation.getText().toString();
    ArrayList<LocalImageBean> selectedImages = imageAdapter.getUrlList();

    // Validation order is date first, then location; the first empty field stops the save with a
    // message.
    if (mSelectedDate.getText().toString().isEmpty()) {
      Utils.showSnackBarNotificationError("Please select a next visit date", mParentView);
      return;
    }
    if (mLocation.getText().toString().isEmpty()) {
      Utils.showSnackBarNotificationError("Please click on get location", mParentView);
      return;
    }

    ArrayList<String> imgList = new ArrayList<>();

    // Collects the url of each adapter item, kept beside the full bean list in the bean.
    for (int i = 0; i< selectedImages.size(); i++) {
      imgList.add(selectedImages.get(i).getUrl());
    }

    ((ReportStepperActivity) getActivity()).stepperDataBean.setOtherDetails(otherDetails);
    ((ReportStepperActivity) getActivity()).stepperDataBean.setVisitDate(visitDate);
    ((ReportStepperActivity) getActivity()).stepperDataBean.setUserLocation(location);
    ((ReportStepperActivity) getActivity()).stepperDataBean.setSelectedImages(imgList);
    ((ReportStepperActivity) getActivity()).stepperDataBean.setUrlList(selectedImages);

    // Coordinates are written only when a fix was taken during this visit; otherwise the bean
    // keeps whatever values it held before.
    if (mLastLocation != null) {
      ((ReportStepperActivity) getActivity()).stepperDataBean.setLatitude(mLastLocation.getLatitude());
      ((ReportStepperActivity) getActivity()).stepperDataBean.setLongitude(mLastLocation.getLongitude());
    }

    // Gson serializes the whole bean, so fields set by earlier steps are sent along with this
    // step's fields.
    StepperDataBean stepperDataBean = ((ReportStepperActivity) getActivity()).stepperDataBean;
    Gson gson = new Gson();
    String json = gson.toJson(stepperDataBean);

    // From here until the upload chain ends, Back and Complete are refused.
    completeButtonEnable = false;

    // The same call is made whether or not the report already exists; isDsrCreated only picks the
    // success message.
    NetworkService service = NetworkAPI.CreateDSR(json, getContext(), false);
    service.setHandler(new NetworkResponseHandler() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        Log.v("STEP 4", jsonObject.toString());
        if (isDsrCreated) {
          Utils.showSnackBarNotificationGreen("Update Draft Successfully", mOtherDetails);
        } else {
          Utils.showSnackBarNotificationGreen("Saved Draft Successfully", mOtherDetails);
        }

        isDsrCreated = true;
        try {
          ((ReportStepperActivity) getActivity()).stepperDataBean.setDsrCode(jsonObject.getString("dsr_code"));
          ((ReportStepperActivity) getActivity()).stepperDataBean.setDsrId(jsonObject.getString("id"));
          mSharePDF.setVisibility(View.VISIBLE);
          mMarkComplete.setVisibility(View.VISIBLE);

          DataCacheManager instance = DataCacheManager.getInstance(getContext());
          String userId = instance.getData("user_id");
          // Starts the upload chain at index 0; the report JSON has already been sent by this
          // point.
          uploadImages(jsonObject.getString("id"), userId, 0);
        } catch (Exception e) {
          completeButtonEnable = true;
        }
      }

      @Override
      public void onSuccess(JSONArray jsonArray) {
        Log.v("STEP 4", jsonArray.toString());
      }

      @Override
      public void onFailure() {
        Log.v("STEP 4", "failed");
        // A failed save releases the lock so the user can leave or try again.
        completeButtonEnable = true;
      }
    });
    service.execute_json();
  }

  @OnClick(R.id.btn_next_week)
  void dateSelectionNextWeek() {
    Calendar calendar = Calendar.getInstance();
    // Counts seven days from now; Calendar carries the extra days into the next month or year.
    calendar.add(Calendar.DAY_OF_MONTH, 7);
    Date date = calendar.getTime();
    String sDate = new SimpleDateFormat("dd MMM, yyyy").format(date);
    mSelectedDate.setText(sDate);
  }

  @OnClick(R.id.btn_next_month)
  void dateSelectionNextMonth() {
    Calendar calendar = Calendar.getInstance();
    // Adding a month keeps the day when it can and clamps it when it cannot, so the 31st followed
    // by a 30-day month becomes the 30th.
    calendar.add(Calendar.MONTH, 1);
    Date date = calendar.getTime();
    String sDate = new SimpleDateFormat("dd MMM, yyyy").format(date);
    mSelectedDate.setText(sDate);
  }

  @OnClick(R.id.btn_next_quarter)
  void dateSelectionNextQuarter() {
    Calendar calendar = Calendar.getInstance();
    // Three months ahead, with the same clamping of the day as for one month.
    calendar.add(Calendar.MONTH, 3);
    Date date = calendar.getTime();
    String sDate = new SimpleDateFormat("dd MMM, yyyy").format(date);
    mSelectedDate.setText(sDate);
  }

  @OnClick(R.id.btn_next_year)
  void dateSelectionNextYear() {
    Calendar calendar = Calendar.getInstance();
    // One year ahead; a leap day moves to the last day of February.
    calendar.add(Calendar.YEAR, 1);
    Date date = calendar.getTime();
    String sDate = new SimpleDateFormat("dd MMM, yyyy").format(date);
    mSelectedDate.setText(sDate);
  }

  @OnClick(R.id.btn_specific)
  void dateSelectionSpecific() {
    showDatePicker();
  }

  private static Date getLastDayOfQuarter(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // The day is set to 1 first so that changing the month cannot roll over, as moving the 31st
    // into a 30-day month would.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // Integer division finds the quarter's last month: May is month 4, 4 / 3 * 3 + 2 = 5, which is
    // June; the last day of June is then set.
    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3 + 2);
    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
    return calendar.getTime();
  }

  /**
   * Uploads the adapter's images one at a time. Each call handles one index and the next index is
   * started only from the previous upload's response or error, so a failed upload does not stop
   * the chain. When the index passes the item count, the lock is released and the spinner hidden.
   */
  private void uploadImages(String relatedId, String userId, int index) {

    File file = null;
    if(imageAdapter.getItemCount() > index){
      String path = imageAdapter.getImagePath(index);
      // An item with an empty path gets no file and is skipped without an upload.
      if(!path.isEmpty()) {
        file = new File(path);
      }
      mProgress.setVisibility(View.VISIBLE);
    }else{
      completeButtonEnable = true;
      mProgress.setVisibility(View.GONE);
    }

      if (file != null) {
        // Multipart upload that ties the file to the report through related_id and related_entity.
        AndroidNetworking.upload(NetworkAPI.getBaseURL(requireContext()) + "/api/attachment/general_upload")
                .addMultipartParameter("user_id", userId)
                .addMultipartFile("file", file)
                .addMultipartParameter("related_id", relatedId)
                .addMultipartParameter("related_entity", "dsr")
                .addMultipartParameter("type", "media")
                .addMultipartParameter("related_object", "{}")
                .addMultipartParameter("file_type", "image/jpg")
                .setTag("uploadTest")
                .setPriority(Priority.HIGH)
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
                      JSONObject jsonObject = new JSONObject(response);
                      // When the response carries an id, the item's server URL is built from the
                      // base URL and that id; a response that cannot be parsed is ignored and the
                      // chain goes on.
                      if (jsonObject.has("id")) {
                        // replace the local image with its server URL
                        String serverURL = getString(R.string.attachment_url, NetworkAPI.getBaseURL(requireContext()), jsonObject.getInt("id"));
                        imageAdapter.setServerUrl(serverURL, index);
                      }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                    uploadImages(relatedId, userId, index + 1);
                  }
                  @Override
                  public void onError(ANError error) {
                    Log.d("imageUploaded Error", error.getMessage());
                    // Errors are logged and the chain moves on to the next index.
                    uploadImages(relatedId, userId, index + 1);
                  }
                });
      } else {
        // A skipped item moves to the next index; if it was the last one, the chain ends here and
        // the lock is released.
        if(imageAdapter.getItemCount() > (index + 1)){
          uploadImages(relatedId, userId, index + 1);
        } else {
          completeButtonEnable = true;
          mProgress.setVisibility(View.GONE);
        }
      }
  }
}
