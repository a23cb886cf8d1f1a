/*
 * Hosts a four-step report wizard and holds one StepperDataBean that every step fragment reads and
 * writes by casting getActivity() to this class. When the intent carries a "dsr_data" DSRBean,
 * that bean is copied into the shared data bean before the adapter is attached, so the steps open
 * pre-filled. Otherwise the adapter is attached to an empty bean. The "editable" extra decides
 * whether the steps accept changes, and finishing the last step returns RESULT_OK to the caller.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.draft.bean.ServicesBean;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportStepperActivity extends AppCompatActivity implements StepperLayout.StepperListener {

    private StepperLayout mStepperLayout;
    /**
     * Shared state for all steps, created fresh in onCreate. It must exist before the adapter is
     * set, because steps read it as soon as they are selected.
     */
    public StepperDataBean stepperDataBean;
    /**
     * Stays true when there are no extras. If extras exist but lack "editable", Bundle.getBoolean
     * yields false, so the form opens read-only.
     */
    public boolean editable = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_stepper);

        mStepperLayout = findViewById(R.id.stepperLayout);
        stepperDataBean = new StepperDataBean();

        if(getIntent().getExtras() != null){
            editable = getIntent().getExtras().getBoolean("editable");
        }

        // The pre-fill path attaches the adapter itself, inside initPreSubmitForm, after the bean
        // is filled. Only the empty-form path attaches it here.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("dsr_data")){
            DSRBean dsrBean = (DSRBean) getIntent().getSerializableExtra("dsr_data");
            initPreSubmitForm(dsrBean);
        }else{
            StepperAdapter adapter = new StepperAdapter(getSupportFragmentManager(), this);
            mStepperLayout = findViewById(R.id.stepperLayout);
            mStepperLayout.setAdapter(adapter);
            mStepperLayout.setListener(this);
        }


    }

    @Override
    public void onCompleted(View completeButton) {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {
        // Positions 0 to 3 match the four steps. Any other position falls back to the first step's
        // title.
        switch (newStepPosition){
            case 0:getSupportActionBar().setTitle("Company Details");break;
            case 1:getSupportActionBar().setTitle("Product Selection");break;
            case 2:getSupportActionBar().setTitle("Payment Option");break;
            case 3:getSupportActionBar().setTitle("Attachment");break;
            default:getSupportActionBar().setTitle("Company Details");break;
        }

    }

    @Override
    public void onReturn() {

    }

    /**
     * Copies a saved DSRBean into stepperDataBean, then attaches the adapter. Any exception in the
     * parsing or copying skips everything after it, including the adapter and listener setup
     * below.
     */
    private void initPreSubmitForm(DSRBean dsrBean){
        try{
            // The JSON key names built here match the keys Step1Fragment reads back, such as
            // "customer_name", "id", "gst_no", "pan_no" and the contact's "name" and "id".
            JSONObject companyObject = fillCompany(dsrBean.getCustomerBean());
            JSONObject contactObject = fillVisitor(dsrBean.getContactBean());
            JSONArray servicesArray = fillServices(dsrBean.getServicesList());

            stepperDataBean.setCompanyObject(companyObject);
            stepperDataBean.setVisitedPersonObject(contactObject);
            stepperDataBean.setVisitType(dsrBean.getVisitType());
            stepperDataBean.setFormType(dsrBean.getFormType());
            stepperDataBean.setGstNumber(dsrBean.getGstNumber());
            stepperDataBean.setPanNumber(dsrBean.getPanNumber());
            stepperDataBean.setVisitTypeValue(dsrBean.getVisitTypeValue());
            stepperDataBean.setFormTypeValue(dsrBean.getFormTypeValue());
            stepperDataBean.setUserId(dsrBean.getUserId());
            stepperDataBean.setLeadStatus(dsrBean.getLeadStatus());
            stepperDataBean.setProductsArray(servicesArray);
            // The pre-tax value is derived as net total minus GST. For example, a net of "1180"
            // and GST of "180" give 1000.0. An empty or non-numeric amount counts as 0.
            stepperDataBean.setServiceValue(toFloat(dsrBean.getServiceNetTotal()) - toFloat(dsrBean.getServiceGSTValue()));
            stepperDataBean.setServiceGSTValue(toFloat(dsrBean.getServiceGSTValue()));
            stepperDataBean.setServiceNetTotal(toFloat(dsrBean.getServiceNetTotal()));
            // Duration always restarts at index 0, whatever was saved.
            stepperDataBean.setSelectedDuration(0);
            stepperDataBean.setPaymentMode((int) toFloat(dsrBean.getPaymentMode()));
            stepperDataBean.setBankName(dsrBean.getBankName());
            stepperDataBean.setCheckNumber(dsrBean.getChequeNumber());
            stepperDataBean.setChequeAmount(dsrBean.getChequeAmount());
            stepperDataBean.setTdsAmount(dsrBean.getTdsAmount());
            stepperDataBean.setPaymentDate(dsrBean.getPaymentDate());
            stepperDataBean.setPaymentType(dsrBean.getPaymentType());
            stepperDataBean.setOtherDetails(dsrBean.getOtherDetails());
            stepperDataBean.setVisitDateIndex(dsrBean.getVisitDateIndex());
            stepperDataBean.setVisitDate(dsrBean.getNextContactDate());
            stepperDataBean.setUserLocation(dsrBean.getLocation());
            // Locally picked images start empty. Existing attachments are carried separately as
            // server URLs in the URL list below.
            stepperDataBean.setSelectedImages(new ArrayList<String>());
            stepperDataBean.setLatitude(Double.valueOf(dsrBean.getLatitude()));
            stepperDataBean.setLongitude(Double.valueOf(dsrBean.getLongitude()));
            stepperDataBean.setDsrId(dsrBean.getId());
            stepperDataBean.setDsrCode(dsrBean.getDsrCode());
            stepperDataBean.setPdfGenerated(false);
            stepperDataBean.setPdfFileName(dsrBean.getDsrCode() + ".pdf");
            stepperDataBean.setStatus(dsrBean.getStatus());
            // Defaults to an empty list, so the URL list is never null even when there are no
            // attachments.
            stepperDataBean.setUrlList(new ArrayList<LocalImageBean>());
            if (dsrBean.getAttachments().size() > 0) {

                ArrayList<LocalImageBean> imageBeans = new ArrayList<>();
                for (int i = 0; i < dsrBean.getAttachments().size(); i++) {
                    LocalImageBean imageBean = new LocalImageBean();
                    // Path and local url are set to empty strings so only the server URL
                    // identifies where each attachment is.
                    imageBean.setPath("");
                    imageBean.setUrl("");
                    // The URL is formatted from the attachment_url string resource, using the
                    // network base URL and the attachment's id.
                    imageBean.setServerUrl(this.getString(R.string.attachment_url, NetworkAPI.getBaseURL(this), dsrBean.getAttachments().get(i).getId()));
                    imageBeans.add(imageBean);
                }
                stepperDataBean.setUrlList(imageBeans);
            }

            StepperAdapter adapter = new StepperAdapter(getSupportFragmentManager(), this);
            mStepperLayout.setAdapter(adapter);
            mStepperLayout.setListener(this);
        }catch (Exception ex){

        }
    }

    /**
     * The number in the text, or 0 when the text is null, empty or not a number.
     */
    private static float toFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException ex) {
            return 0;
        }
    }

    /**
     * Maps customer fields to a JSONObject. A failing put is swallowed, so the object may hold
     * only the keys written before the failure.
     */
    private JSONObject fillCompany(CustomerBean customerBean) {
        JSONObject companyObject = new JSONObject();
        try {

            companyObject.put("customer_name", customerBean.getCustomerName());
            companyObject.put("id", customerBean.getId());
            companyObject.put("address_1", customerBean.getAddress1());
            companyObject.put("address_2", customerBean.getAddress2());
            companyObject.put("state", customerBean.getState());
            companyObject.put("city", customerBean.getCity());
            companyObject.put("pincode", customerBean.getPostcode());
            companyObject.put("phone_1", customerBean.getPhone1());
            companyObject.put("phone_2", customerBean.getPhone2());
            companyObject.put("gst_no", customerBean.getGstNo());
            companyObject.put("pan_no", customerBean.getPanNo());
            companyObject.put("created_at", customerBean.getCreatedAt());
            companyObject.put("updated_at", customerBean.getUpdatedAt());
        } catch (Exception exx) {

        }

        return companyObject;
    }

    /**
     * Builds the visited-person object with the same keys that the contact-list response items
     * carry. Step1Fragment reads "name" and "id" from it to restore the spinner selection.
     */
    private JSONObject fillVisitor(ContactBean contactBean){
        JSONObject visitorObject = new JSONObject();
        try{
            visitorObject.put("id",contactBean.getId());
            visitorObject.put("name",contactBean.getName());
            visitorObject.put("contact_no",contactBean.getContactNo());
            visitorObject.put("customer_id",contactBean.getCustomerId());
            visitorObject.put("designation",contactBean.getDesignation());
            visitorObject.put("email",contactBean.getEmail());
        }catch (Exception exx){}
        return visitorObject;
    }

    /**
     * Rebuilds the product selection as a JSON array, with every entry marked selected. An
     * exception leaves out only the entry it occurs in, so the others are still returned.
     */
    private JSONArray fillServices(ArrayList<ServicesBean> services){
        JSONArray mainJSONArray = new JSONArray();
        for(int i=0;i<services.size();i++){
            try{
                JSONObject servicesObject = new JSONObject();
                ServicesBean servicesBean = services.get(i);
                servicesObject.put("id",servicesBean.getProductId());
                servicesObject.put("selected",true);
                servicesObject.put("actual_sale_value",servicesBean.getCostOffered());
                servicesObject.put("cost",servicesBean.getCost());
                servicesObject.put("minimum_sp",servicesBean.getMinimumPrice());
                String frequency = servicesBean.getPayType();
                // "one-time" keeps its own text as the label. Any other pay type is labelled by
                // the chosen frequency, for example "3" becomes "3 Month".
                if(!servicesBean.getPayType().equals("one-time")) {
                    frequency = servicesBean.getSelectedFrequencies() + " Month";
                }
                servicesObject.put("duration_label",frequency);
                servicesObject.put("duration",servicesBean.getPayType());
                servicesObject.put("description",servicesBean.getDescription());
                servicesObject.put("name",servicesBean.getName());

                // The total is quantity times offered price. For example, frequency "3" and cost
                // "500" give 1500.0. A non-numeric string throws and leaves this entry out.
                int qty = Integer.parseInt(servicesBean.getSelectedFrequencies());
                float price = Float.parseFloat(servicesBean.getCostOffered());
                float total = qty * price;

                servicesObject.put("total_sale_value",total);
                servicesObject.put("duration_value",servicesBean.getSelectedFrequencies());
                servicesObject.put("user_id",servicesBean.getUserId());
                servicesObject.put("pay_type",servicesBean.getPayType());
                mainJSONArray.put(servicesObject);
            }catch (Exception exx){}
        }
        return mainJSONArray;
    }
}
