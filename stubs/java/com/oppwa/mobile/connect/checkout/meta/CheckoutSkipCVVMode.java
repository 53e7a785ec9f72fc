/*
 * Stand-in for com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode from the OPPWA mobile payment SDK, which no
 * registry serves: when the checkout may skip the card security code.
 */
package com.oppwa.mobile.connect.checkout.meta;

public enum CheckoutSkipCVVMode {
    /**
     * The SDK also has NEVER and ALWAYS.
     */
    FOR_STORED_CARDS
}
