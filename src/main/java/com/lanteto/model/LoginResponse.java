package com.lanteto.model;

/**
 * Reply of the multipart loginAccount, with the same keys as ResponseSignup (including otp).
 */
public class LoginResponse extends ResponseSignup {
}
