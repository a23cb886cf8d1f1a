/*
 * Single callback through which a clicked item hands over its DSRBean.
 */
package com.zentatra.dsr_client.ui.draft.interfaces;

import com.zentatra.dsr_client.ui.draft.bean.DSRBean;

public interface DraftInterface {

    void onItemClick(DSRBean dsrBean);
}
