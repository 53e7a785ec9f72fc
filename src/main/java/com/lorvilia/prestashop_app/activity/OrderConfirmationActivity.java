/*
 * Shows the result of a finished checkout and offers a way back to shopping. onCreate reads the
 * launch extras and takes the first match. A data-key XML string fills the title from
 * confirm_message and the subtitle from order_message. Otherwise an online-payment string becomes
 * the title. Both the continue-shopping button and the toolbar home item finish this screen after
 * starting a home screen.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.keys.IntentKeys;
import app.login.IntentFactory;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.ui.BaseActivity;
import app.ui.binding.ActivityOrderConfirmationBinding;

import org.w3c.dom.Document;

public class OrderConfirmationActivity extends BaseActivity {
    ActivityOrderConfirmationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before the toolbar and click listener are set up, because both
        // use views that exist only through it.
        binding = DataBindingUtil.setContentView(
                this,
                LayoutIds.activity_order_confirmation
        );

        setSupportActionBar((Toolbar) binding.toolbar);
        setToolbarTitle(
                getSupportActionBar(),
                getResources().getString(StringResources.order_confirmation)
        );
        binding.continueShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing HomeActivity in the task to the front and drops the
                // screens above it. finish then removes this screen as well.
                startActivity(
                        new Intent(
                                OrderConfirmationActivity.this,
                                HomeActivity.class
                        )
                                .setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )
                );
                finish();
            }
        });
        // Without extras nothing is bound, and the layout's own title and subtitle stay.
        if (getIntent().getExtras() != null) {
            // The data key is checked first, so when both keys are present the online-payment
            // string is ignored.
            if (
                    getIntent()
                            .getExtras()
                            .getString(
                                    IntentKeys.dataKey,
                                    null
                            ) != null
            ) {
                Document confirmationMessageResponse
                        = parseXml(
                        getIntent()
                                .getExtras()
                                .getString(
                                        IntentKeys.dataKey
                                )
                );
                // An unparseable XML string leaves the title and subtitle untouched.
                if (confirmationMessageResponse != null) {
                    String confirmationMessage = getValueFromDocument(
                            confirmationMessageResponse,
                            "confirm_message"
                    );
                    // An empty confirm_message keeps the layout's default title. order_message is
                    // bound whatever it holds, even if empty.
                    if (!confirmationMessage.isEmpty()) {
                        binding.setTitle(confirmationMessage);
                    }

                    binding.setSubtitle(
                            getValueFromDocument(
                                    confirmationMessageResponse,
                                    "order_message"
                            )
                    );
                }
            } else if (
                    getIntent()
                            .getExtras()
                            .getString(
                                    IntentKeys.onlinePaymentMethodDataKey,
                                    null
                            ) != null
            ) {
                String onlinePaymentGatewayResponse = getIntent().getExtras().getString(
                        IntentKeys.onlinePaymentMethodDataKey,
                        null
                );
                if (onlinePaymentGatewayResponse != null) {
                    binding.setTitle(onlinePaymentGatewayResponse);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through IntentFactory rather than the CLEAR_TOP intent used by the
        // button. The result of super is still returned after finish.
        if(item.getItemId() == android.R.id.home) {
            startActivity(IntentFactory.getHomeIntent(this));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
