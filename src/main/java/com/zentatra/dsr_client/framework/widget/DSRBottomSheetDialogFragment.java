/*
 * Base of the app's bottom-sheet dialogs (customer search, add customer, add contact, drafts of a
 * team member): a material BottomSheetDialogFragment, whose dialog is a BottomSheetDialog.
 */
package com.zentatra.dsr_client.framework.widget;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DSRBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
