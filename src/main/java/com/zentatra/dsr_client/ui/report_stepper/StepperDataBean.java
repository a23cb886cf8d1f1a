/*
 * Holds everything a report collects across the stepper pages in one mutable object. That covers
 * identifiers, form and visit type, visit date, company and visited-person JSON, products, service
 * amounts, payment details, location, images and PDF output state. Every accessor reads or writes
 * a single field, with no validation, conversion or derived values. Keeping related fields
 * consistent is therefore left to the callers.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.net.Uri;

import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Primitive fields start at 0, 0f or false. Every reference field stays null until its setter is
 * called, so readers must handle null strings, lists, JSON and Uri.
 */
public class StepperDataBean implements Serializable {
    private String userId;
    /**
     * Strings are stored exactly as passed, so empty and null values are kept unchanged.
     */
    private String dsrId, dsrCode, pdfFileName, otherDetails;
    private int formType;
    private String formTypeValue;
    /**
     * visitDateIndex and visitDate are independent; setting one never updates the other.
     */
    private int visitDateIndex, selectedDuration;
    private String visitDate, gstNumber, panNumber;
    private String userLocation;
    private ArrayList<String> selectedImages;
    private JSONObject companyObject, visitedPersonObject;
    private int visitType;
    private int paymentMode;
    private Uri pdfURI;
    private String visitTypeValue;
    private JSONArray productsArray;
    /**
     * Nothing here ties serviceNetTotal to serviceValue and serviceGSTValue, so each must be set
     * separately. For example, changing serviceValue to 1000 leaves a previously stored net total
     * as it was.
     */
    private float serviceValue;
    private float serviceGSTValue;
    private float serviceNetTotal;
    /**
     * The cheque and TDS amounts are kept as text, unlike the float service amounts, so any
     * parsing or range checking happens outside this class.
     */
    private String bankName, checkNumber, chequeAmount, tdsAmount, paymentDate;
    private double latitude, longitude;
    /**
     * paymentType here and the int paymentMode above are separate fields with separate setters;
     * changing one never changes the other.
     */
    private String status, paymentType, leadStatus;
    private ArrayList<LocalImageBean> urlList;
    private boolean pdfGenerated;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean's
     * contents.
     */
    public ArrayList<LocalImageBean> getUrlList() {
        return urlList;
    }

    /**
     * Keeps the caller's list reference; later edits the caller makes to that list show up here.
     */
    public void setUrlList(ArrayList<LocalImageBean> urlList) {
        this.urlList = urlList;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The JSON object is shared with the caller rather than copied, so edits on either side are
     * seen through both.
     */
    public JSONObject getCompanyObject() {
        return companyObject;
    }

    public void setCompanyObject(JSONObject companyObject) {
        this.companyObject = companyObject;
    }

    public JSONObject getVisitedPersonObject() {
        return visitedPersonObject;
    }

    public void setVisitedPersonObject(JSONObject visitedPersonObject) {
        this.visitedPersonObject = visitedPersonObject;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    /**
     * The products array is shared the same way.
     */
    public JSONArray getProductsArray() {
        return productsArray;
    }

    public void setProductsArray(JSONArray productsArray) {
        this.productsArray = productsArray;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public float getServiceValue() {
        return serviceValue;
    }

    public void setServiceValue(float serviceValue) {
        this.serviceValue = serviceValue;
    }

    public float getServiceGSTValue() {
        return serviceGSTValue;
    }

    public void setServiceGSTValue(float serviceGSTValue) {
        this.serviceGSTValue = serviceGSTValue;
    }

    public float getServiceNetTotal() {
        return serviceNetTotal;
    }

    public void setServiceNetTotal(float serviceNetTotal) {
        this.serviceNetTotal = serviceNetTotal;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public String getTdsAmount() {
        return tdsAmount;
    }

    public void setTdsAmount(String tdsAmount) {
        this.tdsAmount = tdsAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public int getVisitDateIndex() {
        return visitDateIndex;
    }

    public void setVisitDateIndex(int visitDateIndex) {
        this.visitDateIndex = visitDateIndex;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Returns the same list instance that setSelectedImages stored, or null if it was never set.
     */
    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<String> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void setVisitTypeValue(String visitTypeValue) {
        this.visitTypeValue = visitTypeValue;
    }

    public void setFormTypeValue(String formTypeValue) {
        this.formTypeValue = formTypeValue;
    }

    public void setSelectedDuration(int selectedDuration) {
        this.selectedDuration = selectedDuration;
    }

    public String getDsrId() {
        return dsrId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public String getDsrCode() {
        return dsrCode;
    }

    public void setDsrCode(String dsrCode) {
        this.dsrCode = dsrCode;
    }

    /**
     * The flag is independent of pdfURI and pdfFileName, so true does not guarantee that either of
     * them is set.
     */
    public boolean isPdfGenerated() {
        return pdfGenerated;
    }

    public void setPdfGenerated(boolean pdfGenerated) {
        this.pdfGenerated = pdfGenerated;
    }

    public Uri getPdfURI() {
        return pdfURI;
    }

    public void setPdfURI(Uri pdfURI) {
        this.pdfURI = pdfURI;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }
}
