package com.zentatra.dsr_client.ui.general_calls;

import static org.junit.Assert.assertEquals;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.main.MainActivity;

import org.junit.Test;

public class GeneralCallActivityTest extends AppHarness {

    @Test
    public void submitWithoutCustomerAsksForOne() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_general_call));
        GeneralCallActivity call = next(main, GeneralCallActivity.class);

        click(call.findViewById(R.id.btn_submit));

        assertSnackbar(call, "Please select a customer");
    }
}
