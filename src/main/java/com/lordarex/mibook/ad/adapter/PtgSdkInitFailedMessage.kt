/*
 * Builds the SDK initialization failure message, embedding msg exactly as given.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgSdkInitFailedMessage(
  private val msg: String,
) : () -> String {
  override fun invoke(): String {
    return "PtgSdk failed to initialize with error: $msg"
  }
}
