package com.lanteto.model;

/**
 * Reply of the form-encoded checkLoginOtp and of checkLoginPassword, with the same keys as
 * OtpResponse.
 */
public class RegisterModel extends OtpResponse {
}
