/*
 * Stand-in for com.oppwa.mobile.connect.provider.Connect from the OPPWA mobile payment SDK, which no registry serves:
 * only the provider mode a checkout runs against.
 */
package com.oppwa.mobile.connect.provider;

public class Connect {

    /**
     * The payment server a checkout talks to.
     */
    public enum ProviderMode {
        TEST,
        LIVE
    }
}
