/*
 * A fixed message for a repeated initialization, shared as a singleton because it holds no state.
 */
package com.lordarex.mibook.ad.adapter

internal object PtgSdkAlreadyInitializedMessage : () -> String {
  override fun invoke(): String {
    return "PtgSdk has already been initialized"
  }
}
