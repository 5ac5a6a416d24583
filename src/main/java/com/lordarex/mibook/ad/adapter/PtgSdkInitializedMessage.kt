/*
 * A fixed message for successful SDK initialization, shared as a stateless singleton.
 */
package com.lordarex.mibook.ad.adapter

internal object PtgSdkInitializedMessage : () -> String {
  override fun invoke(): String {
    return "PtgSdk initialized"
  }
}
