// Stand-in (stubs/): a replacement for the IndiUpi UPI payment library; it answers every payment unpaid.
package com.draravel.IndiUpi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draravel.IndiUpi.entity.TransactionResponse;
import com.draravel.IndiUpi.listener.PaymentStatusListener;

/**
 * A stand-in for the IndiUpi UPI payment library, not the real thing: no UPI app is opened and the
 * payee, amount and description are not used. pay() reports the payment as failed, unless a test
 * has called {@link #approveNextPayment(String)}, in which case the next pay() completes successfully
 * with that UPI transaction id. The listener is called on the main thread.
 */
public class IndiUpi {
    private static String approvedTxnId;

    private final String transactionRefId;
    private PaymentStatusListener listener;

    private IndiUpi(String transactionRefId) {
        this.transactionRefId = transactionRefId;
    }

    /** The payer's side, played by a test: the next pay() succeeds and carries this transaction id. */
    public static synchronized void approveNextPayment(String txnId) {
        approvedTxnId = txnId;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void pay() {
        final String txnId;
        synchronized (IndiUpi.class) {
            txnId = approvedTxnId;
            approvedTxnId = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (txnId == null) {
                    listener.onTransactionFailed();
                } else {
                    TransactionResponse response = new TransactionResponse(txnId, transactionRefId, txnId, "SUCCESS", "00");
                    listener.onTransactionCompleted(response);
                    listener.onTransactionSuccess(response);
                }
            }
        });
    }

    public static class Builder {
        private String transactionRefId;

        public Builder() {
        }

        /**
         * Ignored here; the library needs this activity to open the UPI app.
         */
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setPayeeVpa(String payeeVpa) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        /**
         * Ignored here, like the payee name; the library sends both in the UPI request.
         */
        public Builder setTransactionId(String transactionId) {
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public IndiUpi build() {
            return new IndiUpi(transactionRefId);
        }
    }
}
