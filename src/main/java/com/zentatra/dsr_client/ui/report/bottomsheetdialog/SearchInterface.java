/*
 * Callbacks for a selected customer JSON object and a visited person.
 */
package com.zentatra.dsr_client.ui.report.bottomsheetdialog;

import org.json.JSONObject;

public interface SearchInterface {
	void searchItemSelected(JSONObject jsonObject);

	void saveVisitedPerson(JSONObject jsonObject);
}
