/*
 * Supplies the Ptg SDK's custom controller. The Android ID, IMEI and OAID are read from
 * MixAdSdkImpl.n.f() on each call. Every permission check except write-external returns the
 * negation of isCleanAdChannel, so a clean channel denies install list, location, Android ID,
 * storage and OAID access, while any other channel allows them.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.impl.sdk.MixAdSdkImpl
import com.ptg.adsdk.lib.interf.PtgCustomController

class PtgCustomerController(isCleanAdChannel: Boolean) : PtgCustomController() {
  override fun getAliUpdate(): String {
    return ""
  }

  override fun getAliBoot(): String {
    return ""
  }

  override fun getMediaAndroidId(): String {
    return MixAdSdkImpl.n.f().androidId
  }

  override fun getMediaDeviceImei(): String {
    return MixAdSdkImpl.n.f().imei
  }

  override fun getMediaDeviceOaId(): String {
    return MixAdSdkImpl.n.f().oaid
  }

  override fun isAllowSDKInstallList(): Boolean {
    return !isCleanAdChannel
  }
  override fun isAllowSDKObtainLocation(): Boolean {
    return !isCleanAdChannel
  }
  override fun isAllowSDKObtainAndroidId(): Boolean {
    return !isCleanAdChannel
  }
  @Deprecated("Deprecated in Java", ReplaceWith("false"))
  override fun isAllowSDKObtainStoragePermission(): Boolean {
    return !isCleanAdChannel
  }
  /**
   * Write-external access is denied whatever value isCleanAdChannel holds.
   */
  override fun isAllowSDKObtainWriteExternal(): Boolean {
    return false
  }
  override fun isAllowSDKObtainOaId(): Boolean {
    return !isCleanAdChannel
  }
  /**
   * The constructor flag is stored as a property because member functions cannot read constructor
   * parameters. Each permission check reads this field.
   */
  private val isCleanAdChannel =
    isCleanAdChannel
}
