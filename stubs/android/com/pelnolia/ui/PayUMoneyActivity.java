/*
 * Stand-in for the payment gateway screen (a billing service, not rebuilt here). It takes the
 * receipt, amount and codes the fee screen hands on, and always answers unpaid: it says so,
 * returns RESULT_CANCELED and records nothing.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PayUMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Payment not completed.", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
