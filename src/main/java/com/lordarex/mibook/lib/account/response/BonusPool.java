/*
 * Read-only holder for the bonus pool, also found inside CheckinResult. money is boxed and may be
 * null, while the ints and the flag default to 0 and false.
 */
package com.lordarex.mibook.lib.account.response;

/** The bonus pool: its money (cents), the user's check-in days of the full count, today's check-in. */
public class BonusPool {
  private Integer money;
  private int checkinDays;
  private int fullCheckinDays;
  private boolean checkinToday;

  public Integer getMoney() {
    return money;
  }

  public int getCheckinDays() {
    return checkinDays;
  }

  public int getFullCheckinDays() {
    return fullCheckinDays;
  }

  public boolean getCheckinToday() {
    return checkinToday;
  }
}
