package com.lanteto.model;

/**
 * Reply of the form-encoded loginAccount, with the same keys as ResponseSignup (including otp).
 */
public class loginModel extends ResponseSignup {
}
