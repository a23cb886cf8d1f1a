/*
 * Bottom sheet that lists services in a vertical list and, when one is tapped, opens the service
 * screen for it in read-only mode and closes itself. The list travels in the fragment arguments
 * under "services", so onViewCreated rebuilds it from there rather than from the field. The dialog
 * itself is the adapter's click callback, which is how taps reach onClickService.
 */
package com.zentatra.dsr_client.ui.home.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.home.adapter.ServiceDialogAdapter;
import com.zentatra.dsr_client.ui.home.interfaces.ServiceDialogInterface;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

import java.util.ArrayList;

public class ServicesDialog extends BottomSheetDialogFragment implements ServiceDialogInterface {
    private RecyclerView mRecycler;
    private ArrayList<ServiceBean> serviceList;
    private ServiceDialogAdapter adapter;

    /**
     * Empty constructor kept so the framework can recreate the fragment; the list then comes back
     * from the saved arguments.
     */
    public ServicesDialog() {
    }

    public ServicesDialog(ArrayList<ServiceBean> list){
        this.serviceList = list;
        Bundle arguments = new Bundle();
        arguments.putSerializable("services", list);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_services_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Read from the arguments, not the constructor field, so the list survives recreation; a
        // dialog made with the empty constructor and given no arguments throws here.
        serviceList = (ArrayList<ServiceBean>) requireArguments().getSerializable("services");
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceDialogAdapter(serviceList, this);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onClickService(ServiceBean item) {
        Intent i = new Intent(getActivity(), ServiceActivity.class);
        i.putExtra("service_data", item);
        i.putExtra("editable", false);
        // Dismissed after starting the activity, so the sheet is gone when the user returns.
        startActivity(i);
        dismiss();
    }
}
