package com.zentatra.dsr_client.framework.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.ui.main.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The public calls that no screen makes, run the way the app runs its calls. */
public class NetworkAPITest extends AppHarness {

    @Test
    public void aCreatedUserCanSignIn() throws Exception {
        Activity activity = signIn(SALES_EMAIL, SALES_PASSWORD);
        JSONObject user = (JSONObject) call(NetworkAPI.CreateUser("Nair", "Devi", "devi", "9800000009",
                "devi@example.com", "secret9", "1 Main Road", "Kochi", activity, true));
        assertEquals("devi@example.com", user.getString("email"));
        assertEquals("failed", call(NetworkAPI.CreateUser("Nair", "Devi", "devi", "9800000009",
                "devi@example.com", "secret9", "1 Main Road", "Kochi", activity, true)));

        JSONObject session = (JSONObject) call(NetworkAPI.Login("devi@example.com", "secret9", activity, true));
        assertEquals(user.getString("id"), session.getString("id"));
    }

    @Test
    public void generalCallsOfTheUserAreListed() throws Exception {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        String call = "{\"user_id\":\"2\",\"observation\":\"Asked for a demo\",\"dateOfVisit\":\"05 Jan, 2027\","
                + "\"leadStatus\":\"Warm\",\"customer\":{\"id\":\"1\"},\"contactPerson\":{\"id\":\"2\"}}";
        call(NetworkAPI.CreateGeneralCall(call, main, true), true);

        JSONArray calls = (JSONArray) call(NetworkAPI.GetGeneralServices(main, true));
        assertEquals(1, calls.length());
        assertEquals("Asked for a demo", calls.getJSONObject(0).getString("observation"));
        assertEquals("Sunita Reddy", calls.getJSONObject(0).getJSONObject("contact").getString("name"));
    }
}
