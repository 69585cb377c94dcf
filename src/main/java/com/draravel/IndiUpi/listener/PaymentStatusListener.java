/*
 * Callback interface for payment outcomes; only the completed and success callbacks carry a
 * TransactionResponse.
 */
package com.draravel.IndiUpi.listener;

import com.draravel.IndiUpi.entity.TransactionResponse;

public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionResponse transactionResponse);

    void onTransactionSuccess(TransactionResponse transactionResponse);

    /**
     * The submitted, failed and cancelled callbacks take no arguments.
     */
    void onTransactionSubmitted();

    void onTransactionFailed();

    void onTransactionCancelled();
}
