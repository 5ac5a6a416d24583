package com.lordarex.mixad.mediation.adapter.listeners;

import com.lordarex.mixad.mediation.MixAd;

/** Stand-in for the mixad SDK's adapter callback: what happens to an ad of any format. */
public interface a {
  /** Load failed. */
  void f(com.lordarex.mixad.mediation.adapter.b error);

  /** Loaded. */
  void g(MixAd ad);

  /** Show failed. */
  void c(com.lordarex.mixad.mediation.adapter.b error, MixAd ad);

  /** Clicked. */
  void b(MixAd ad);

  /** Shown. */
  void d(MixAd ad);

  /** Hidden (closed, skipped, over). */
  void e(MixAd ad);
}
