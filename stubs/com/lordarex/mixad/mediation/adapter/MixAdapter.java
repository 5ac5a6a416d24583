package com.lordarex.mixad.mediation.adapter;

/** Stand-in for the mixad SDK's adapter contract: the set-up states and the set-up callback. */
public interface MixAdapter {
  /** Where a network's set-up stands. */
  enum InitializationStatus {
    INITIALIZING, INITIALIZED_SUCCESS, INITIALIZED_FAILURE
  }

  /** Told when a network's set-up ends. */
  interface a {
    void a(InitializationStatus status, String message);
  }
}
