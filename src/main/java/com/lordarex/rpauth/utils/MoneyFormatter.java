/*
 * Turns integer cent amounts into yuan, either as display text through BigDecimal or as a double;
 * formatBonus joins a money part and a minutes part.
 */
package com.lordarex.rpauth.utils;

import java.math.BigDecimal;

/** Money amounts (in cents) as yuan: text and numbers. */
public class MoneyFormatter {
  /** Cents as a plain yuan decimal, trailing zeros dropped: 1230 gives "12.3", 29 gives "0.29". */
  public static String formatMoney(int cents) {
    // Scale 2 reads the integer as hundredths, and toPlainString avoids exponent form: 1000 strips
    // to 1E+1 but prints "10".
    return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
  }

  /** Cents as a yuan number. */
  public static double centsToYuan(int cents) {
    return cents / 100.0;
  }

  /** A bonus of money (cents) and reading time (minutes) as text. */
  public static String formatBonus(int money, int duration) {
    StringBuilder text = new StringBuilder();
    if (money > 0) {
      text.append(formatMoney(money)).append("元");
    }
    if (duration > 0) {
      // The full-width comma only goes between two parts: 150 and 30 give "1.5元，30分钟时长", 0 and 30
      // give "30分钟时长", and zero or less for both gives "".
      text.append(text.length() > 0 ? "，" : "").append(duration).append("分钟时长");
    }
    return text.toString();
  }
}
