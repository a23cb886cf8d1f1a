/*
 * Checks the login screen both ways. A good sign-in stores the user id, the base value and an
 * access token in DataCacheManager. A wrong password shows an error snackbar, starts nothing and
 * leaves the login screen open.
 */
package com.zentatra.dsr_client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppHarness {

    @Test
    public void signInKeepsTheUserAndOpensTheMainScreen() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);

        DataCacheManager cache = DataCacheManager.getInstance(main);
        // The sales user's id is "2" and the base value is "mipl". For the token, only its
        // presence is checked, since the server issues it.
        assertEquals("2", cache.getData("user_id"));
        assertEquals("mipl", cache.getData("dsr_base"));
        assertNotNull(cache.getData("user_access_token"));
    }

    @Test
    public void refusedSignInSaysSoAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.input_email), SALES_EMAIL);
        type(login.findViewById(R.id.input_password), "wrong");
        click(login.findViewById(R.id.btn_sign_in));

        assertSnackbar(login, "Sign-in failed: check your e-mail and password");
        // No next activity has been started, and the login screen is not finishing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
