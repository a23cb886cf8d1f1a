/*
 * Lists the contacts of the chosen customer; the one tapped goes to the ServiceInterface listener.
 */
package com.zentatra.dsr_client.ui.service.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentatra.dsr_client.framework.widget.DSRBottomSheetDialogFragment;
import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.service.interfaces.ServiceInterface;

import java.util.ArrayList;

public class ContactDialog extends DSRBottomSheetDialogFragment {

    /**
     * Starts empty, so a dialog shown without setContactList builds an empty list instead of
     * failing in onCreateView.
     */
    private ArrayList<ContactBean> contactList = new ArrayList<>();
    private ServiceInterface listener;

    /**
     * The list is kept by reference, and row positions index into it, so it must not change while
     * the dialog is showing.
     */
    public void setContactList(ArrayList<ContactBean> contactList) {
        this.contactList = contactList;
    }

    public void setListener(ServiceInterface listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Names are added in list order, so a tapped row's position is also the index of its
        // ContactBean in contactList.
        ArrayList<String> names = new ArrayList<>();
        for (ContactBean contact : contactList) {
            names.add(contact.getName());
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // With no listener set, a tap only closes the dialog.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelectContact(contactList.get(position));
            }
            dismiss();
        });
        return listView;
    }
}
