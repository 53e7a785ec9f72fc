/*
 * Stand-in for com.oppwa.mobile.connect.checkout.meta.CheckoutSettings from the OPPWA mobile payment SDK, which no
 * registry serves: the checkout id, card brands and provider mode that the checkout screen is started with.
 */
package com.oppwa.mobile.connect.checkout.meta;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Connect;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class CheckoutSettings implements Parcelable {
    private final String checkoutId;
    private final Set<String> paymentBrands;
    private final Connect.ProviderMode providerMode;
    private CheckoutSkipCVVMode skipCVVMode;
    private boolean windowSecurityEnabled = true;

    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
        this.paymentBrands = paymentBrands;
        this.providerMode = providerMode;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public boolean isWindowSecurityEnabled() {
        return windowSecurityEnabled;
    }

    public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode skipCVVMode) {
        this.skipCVVMode = skipCVVMode;
        return this;
    }

    public CheckoutSettings setWindowSecurityEnabled(boolean windowSecurityEnabled) {
        this.windowSecurityEnabled = windowSecurityEnabled;
        return this;
    }

    /**
     * The intent opens the checkout screen; receiverComponent gets the before-submit callback.
     */
    public Intent createCheckoutActivityIntent(Context context, ComponentName receiverComponent) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra(CheckoutActivity.EXTRA_CHECKOUT_SETTINGS, this);
        intent.putExtra(CheckoutActivity.EXTRA_CHECKOUT_RECEIVER, receiverComponent);
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkoutId);
        dest.writeStringList(new ArrayList<>(paymentBrands));
        dest.writeString(providerMode.name());
        dest.writeString(skipCVVMode == null ? null : skipCVVMode.name());
        dest.writeInt(windowSecurityEnabled ? 1 : 0);
    }

    public static final Creator<CheckoutSettings> CREATOR = new Creator<CheckoutSettings>() {
        @Override
        public CheckoutSettings createFromParcel(Parcel in) {
            String checkoutId = in.readString();
            ArrayList<String> brands = in.createStringArrayList();
            CheckoutSettings settings = new CheckoutSettings(checkoutId, new LinkedHashSet<>(brands),
                    Connect.ProviderMode.valueOf(in.readString()));
            String skipCVVMode = in.readString();
            if (skipCVVMode != null) {
                settings.setSkipCVVMode(CheckoutSkipCVVMode.valueOf(skipCVVMode));
            }
            settings.setWindowSecurityEnabled(in.readInt() == 1);
            return settings;
        }

        @Override
        public CheckoutSettings[] newArray(int size) {
            return new CheckoutSettings[size];
        }
    };
}
