/*
 * Stand-in for com.oppwa.mobile.connect.exception.ErrorCode from the OPPWA mobile payment SDK, which no registry
 * serves: the kind of failure a PaymentError reports.
 */
package com.oppwa.mobile.connect.exception;

public enum ErrorCode {
    /**
     * The SDK's enum has many more codes.
     */
    ERROR_CODE_TRANSACTION_ABORTED
}
