/*
 * Implements RendererBase's sharing contract as a copy count kept in the volatile int a and
 * changed only through an AtomicIntegerFieldUpdater. share increments the count, isShared is true
 * while it is positive, and unshare decrements it. The session and binding methods throw
 * AbstractMethodError.
 */
package io.buffer;

import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.reflect.KClass;

import serial.DecodingStrategy;
import serial.SerialDescriptorLike;

import serialization.descriptors.MainFragmentBinding;

public final class SharedCopyCounter extends RendererBase {
  /**
   * The updater locates its field by the name "a" and requires a volatile int, so renaming or
   * retyping the field fails when the class is initialised.
   */
  public static final AtomicIntegerFieldUpdater<SharedCopyCounter> copiesUpdater =
          AtomicIntegerFieldUpdater.newUpdater(SharedCopyCounter.class, "a");

  public volatile int a;

  @Override
  public final void share() {
    copiesUpdater.incrementAndGet(this);
  }

  @Override
  public final boolean isShared() {
    return a > 0;
  }

  @Override
  public final boolean unshare() {
    if (this.a == 0) return false;

    var copies = copiesUpdater.decrementAndGet(this);
    // From a count of 1 the decrement yields 0 and still returns true.
    if (copies >= 0) return true; // there are copies remaining
    // A result of -1 occurs when the count reaches 0 after the check above; it is reset to 0 and
    // reported as false. Any lower value throws.
    if (copies != -1) throw new IllegalStateException("Shared copies count is negative: " + (copies + 1));
    this.a = 0; // reset it
    return false;
  }

  // Not implemented by this counter.
  @Override
  public final void attach(MainFragmentBinding binding) {
    throw new AbstractMethodError();
  }

  @Override
  public final K6.c_2 createSession(KClass clazz, List list) {
    throw new AbstractMethodError();
  }

  @Override
  public final boolean isActive() {
    throw new AbstractMethodError();
  }

  @Override
  public final DecodingStrategy findSession(KClass clazz, String string) {
    throw new AbstractMethodError();
  }

  @Override
  public final SerialDescriptorLike findRequest(KClass clazz, Object object) {
    throw new AbstractMethodError();
  }
}
