package com.lanteto.model.withpois;

import com.lanteto.model.singledigit.SignelDigitResponse;

/**
 * The {status, msg} reply of withdrawPoint, read like SignelDigitResponse.
 */
public class WithdraqwpointResponse extends SignelDigitResponse {
}
