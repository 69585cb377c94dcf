package com.lanteto.model;

import com.lanteto.model.singledigit.SignelDigitResponse;

/**
 * A {status, msg} reply, read like SignelDigitResponse.
 */
public class TransferResponse extends SignelDigitResponse {
}
