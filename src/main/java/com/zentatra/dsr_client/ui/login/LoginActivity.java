/*
 * The app's start: signs in with e-mail and password, keeps the values that every call reads
 * (user_id, user_access_token, dsr_base) and opens the main screen. A refused sign-in says so and
 * stays here.
 */
package com.zentatra.dsr_client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private EditText mEmail;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.input_email);
        mPassword = findViewById(R.id.input_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The e-mail is trimmed but the password is sent as typed, so leading or trailing spaces
        // in it count.
        NetworkService service = NetworkAPI.Login(mEmail.getText().toString().trim(),
                mPassword.getText().toString(), this, false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    DataCacheManager cache = DataCacheManager.getInstance(LoginActivity.this);
                    // setData applies each value as soon as it is set. If a later key is missing,
                    // the values written before it stay stored while onFailure reports the error.
                    cache.setData("user_id", response.getString("id"));
                    cache.setData("user_access_token", response.getString("access_token"));
                    cache.setData("dsr_base", response.getString("dsr_base"));
                    // Reached only after all three values are stored, so MainActivity's screens
                    // can read them.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the sign-in screen, so Back from the main screen does not
                    // return to it.
                    finish();
                } catch (JSONException e) {
                    onFailure();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {
                // A reply that is an array, not an object, counts as a refused sign-in.
                onFailure();
            }

            @Override
            public void onFailure() {
                // The snackbar is anchored on the e-mail field's view to find where to appear.
                Utils.showSnackBarNotificationError("Sign-in failed: check your e-mail and password", mEmail);
            }
        });
        service.execute();
    }
}
