/*
 * Promo screen that fetches promo entries from the server, shows them in a two-column grid and
 * acts on taps from the adapter's view and share buttons. Entries are told apart by their type
 * string: video and link entries are opened or shared as their URL. Pdf entries are first
 * downloaded into the public Downloads folder and then opened or shared through a Uri. A spinner
 * is shown for each download and hidden when it fails or the file is handed on.
 */
package com.zentatra.dsr_client.ui.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.promo.adapter.PromoAdapter;
import com.zentatra.dsr_client.ui.promo.bean.PromoBean;
import com.zentatra.dsr_client.ui.promo.bean.PromoResponse;
import com.zentatra.dsr_client.ui.promo.interfaces.PromoInterface;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoContentFragment extends Fragment implements PromoInterface {
    @BindView(R.id.recycler)
    RecyclerView mPromoListView;

    @BindView(R.id.user_message)
    TextView mUserMessage;

    @BindView(R.id.spinProgress)
    SpinKitView mProgress;

    private PromoAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_promo_content, container, false);
        // Fills the three @BindView fields through the matching binding class; they stay null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two columns; the adapter starts with an empty list, so the grid is blank until the
        // request below answers.
        mPromoListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PromoAdapter(new ArrayList<PromoBean>(), this);
        mPromoListView.setAdapter(adapter);

        getPromoList();
    }

    private void getPromoList() {
        NetworkService service = NetworkAPI.GetPromoList(getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                PromoResponse r = new PromoResponse(response);
                // Replaces the adapter's list with the parsed one; the empty-state message shows
                // only when no entries remain, e.g. an empty JSON array gives a count of 0 and
                // leaves the message visible.
                adapter.setList(r.getPromoList());
                if(adapter.getItemCount() == 0) mUserMessage.setVisibility(View.VISIBLE);
                else mUserMessage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(JSONObject response) {

            }
        });

        service.execute();
    }

    @Override
    public void viewPromo(PromoBean bean) {
        if (bean.getType().equals("video")){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getContentPath()));
            startActivity(i);
        } else if(bean.getType().equals("link")) {
                String url = bean.getContentPath();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
        } else if (bean.getType().equals("pdf")) {
            downloadPDF(bean, 0);
        }
    }
    @Override
    public void sharePromo(PromoBean bean) {
        if (bean.getType().equals("video")){
            try{
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "MIPL DSR");
                String sAux = "\n" + bean.getContentPath() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                // Any exception from building or starting the chooser is swallowed, so a failed
                // share has no visible effect.
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception ignored){}
        } else if(bean.getType().equals("link")) {
            try{
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "MIPL DSR");
                String sAux = "\n" + bean.getContentPath() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception ignored){}

        } else if (bean.getType().equals("pdf")) {
            downloadPDF(bean, 1);
        }
    }

    /**
     * Downloads a promo file by its id and hands it on: task 1 shares it, any other value opens
     * it.
     */
    private void downloadPDF(PromoBean bean, int task) {
        mProgress.setVisibility(View.VISIBLE);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String[] allowedTypes = new String[] { "application/pdf", "image/png", "image/jpeg" };
        // Only the listed content types are accepted; a reply of any other type is rejected by the
        // handler instead of reaching onSuccess.
        asyncHttpClient.get(getContext(), NetworkAPI.getBaseURL(requireContext()) + "/api/promo/get/" + bean.getId(), new BinaryHttpResponseHandler(allowedTypes) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // the file name is the one the Content-Disposition header gives, wherever it stands
                String fileName = null;
                // If several headers match, the last one wins.
                for (Header header : headers) {
                    if (header.getName().equalsIgnoreCase("Content-Disposition")) fileName = header.getElements()[0].getParameterByName("filename").getValue();
                }
                try {
                    // Without a file name nothing is written; the catch below just hides the
                    // spinner.
                    if (fileName == null) throw new IOException("No file name");
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Only the last path part is kept, e.g. "a/b/report.pdf" becomes "report.pdf";
                    // the canonical check then rejects any name that would still resolve outside
                    // Downloads.
                    File file = new File(path, new File(fileName).getName());
                    if (!file.getCanonicalPath().startsWith(path.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // A file with the same name is overwritten; try-with-resources closes the
                    // stream even if the write fails.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(binaryData);
                    }
                    // the file is kept; it is shown or shared only while this screen is still there
                    if(file.exists() && isAdded()) {
                        Uri pdf;
                        // From Android N on, a content Uri from FileProvider is used, with the
                        // package name as authority; older versions take a plain file Uri.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            pdf = FileProvider.getUriForFile(getContext(), getActivity().getPackageName(), file);
                        } else {
                            pdf = Uri.fromFile(file);
                        }

                        mProgress.setVisibility(View.GONE);
                        if(task == 1) sharePDF(pdf);
                        else openPDF(pdf);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Only the status code is logged; the user sees the spinner disappear and nothing
                // else.
                Log.v("su", statusCode + "");
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    private void sharePDF(Uri pdf) {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, pdf);
        startActivity(Intent.createChooser(intent, "Share"));

        mProgress.setVisibility(View.GONE);
    }


    private void openPDF(Uri pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setDataAndType(pdf, "application/pdf");
            // The content Uri needs a read grant for the viewer app to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(pdf, "application/pdf");
        }

        startActivity(intent);

        mProgress.setVisibility(View.GONE);
    }
}
