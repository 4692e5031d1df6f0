/*
 * Empty type with no fields or methods, so its instances hold no state at all.
 */
package com.beldano.tvforkids.android.events;

public class TimerFinishEvent {
}
