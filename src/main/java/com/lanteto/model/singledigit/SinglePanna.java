package com.lanteto.model.singledigit;

/**
 * The {status, msg} reply of the single panna bid, read like SignelDigitResponse.
 */
public class SinglePanna extends SignelDigitResponse {
}
