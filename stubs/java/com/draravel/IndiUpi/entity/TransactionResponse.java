// Stand-in (stubs/): a replacement for the IndiUpi UPI payment library's TransactionResponse.
package com.draravel.IndiUpi.entity;

/**
 * A stand-in for the IndiUpi library's TransactionResponse, not the real thing: the result of one
 * stand-in payment, in the fields of the UPI reply (txnId, txnRef, ApprovalRefNo, Status, responseCode).
 */
public class TransactionResponse {
    private final String transactionId;
    private final String transactionRefId;
    private final String approvalRefNo;
    private final String status;
    private final String responseCode;

    public TransactionResponse(String transactionId, String transactionRefId, String approvalRefNo, String status, String responseCode) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.approvalRefNo = approvalRefNo;
        this.status = status;
        this.responseCode = responseCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionRefId() {
        return transactionRefId;
    }

    public String getApprovalRefNo() {
        return approvalRefNo;
    }

    public String getStatus() {
        return status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "TransactionResponse{transactionId='" + transactionId + "', transactionRefId='" + transactionRefId
                + "', approvalRefNo='" + approvalRefNo + "', status='" + status + "', responseCode='" + responseCode + "'}";
    }
}
