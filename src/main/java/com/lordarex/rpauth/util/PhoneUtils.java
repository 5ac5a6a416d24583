package com.lordarex.rpauth.util;

/** Phone number checks. */
public class PhoneUtils {
  /** A mainland mobile number: 11 digits starting with 1. */
  public static boolean isValidPhone(String phone) {
    // matches requires the whole string to fit, so 12345678901 passes, while 12 digits or a
    // leading space fail.
    return phone != null && phone.matches("1\\d{10}");
  }
}
