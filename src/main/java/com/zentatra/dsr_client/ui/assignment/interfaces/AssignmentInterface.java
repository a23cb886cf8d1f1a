/*
 * Callback for reacting when a subordinate in a list is tapped.
 */
package com.zentatra.dsr_client.ui.assignment.interfaces;

import com.zentatra.dsr_client.ui.assignment.bean.Subordinate;

public interface AssignmentInterface {
    void onListItemClick(Subordinate subordinate);
}
