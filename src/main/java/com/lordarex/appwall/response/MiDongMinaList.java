/*
 * Holds the answer's minaList array; getMinaList returns null when the JSON lacks it.
 */
package com.lordarex.appwall.response;

import java.util.List;

/**
 * The mini-program tasks the server offers.
 */
public class MiDongMinaList {
  private List<MiDongMina> minaList;

  public List<MiDongMina> getMinaList() {
    return minaList;
  }
}
