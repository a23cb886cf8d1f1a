/*
 * Creates a user through NetworkAPI.CreateUser while signed in as the sales user, then expects a
 * second identical create to be refused. It then logs in with the new e-mail and password and
 * expects the session's id to equal the created user's id, so the new account is usable straight
 * away.
 */
package com.zentatra.dsr_client.framework.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zentatra.dsr_client.AppHarness;

import org.json.JSONObject;
import org.junit.Test;

/** The public call that no screen makes, run the way the app runs its calls. */
public class NetworkAPITest extends AppHarness {

    @Test
    public void aCreatedUserCanSignIn() throws Exception {
        Activity activity = signIn(SALES_EMAIL, SALES_PASSWORD);
        JSONObject user = (JSONObject) call(NetworkAPI.CreateUser("Nair", "Devi", "devi", "9800000009",
                "devi@example.com", "secret9", "1 Main Road", "Kochi", activity, true));
        assertEquals("devi@example.com", user.getString("email"));
        // A create repeating the same e-mail answers the plain string "failed" instead of a
        // JSONObject, so this result is compared as an object before any cast.
        assertEquals("failed", call(NetworkAPI.CreateUser("Nair", "Devi", "devi", "9800000009",
                "devi@example.com", "secret9", "1 Main Road", "Kochi", activity, true)));

        JSONObject session = (JSONObject) call(NetworkAPI.Login("devi@example.com", "secret9", activity, true));
        assertEquals(user.getString("id"), session.getString("id"));
    }
}
