@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.audio

import io.ktor.client.plugins.api.Send
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation state of [SendPlugin.handleCall]: the locals alive at a
 * suspension point, the resume result and the resume label.
 */
class SuspendCallState(
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  /**
   * These fields hold handleCall's locals across a suspension.
   */
  @JvmField
  var sender: Send.Sender? = null

  @JvmField
  var request: F5.d_2? = null

  @JvmField
  var call: v5.f_2? = null

  @JvmField
  var first: Ref.ObjectRef<*>? = null

  @JvmField
  var second: Ref.ObjectRef<*>? = null

  @JvmField
  var session: J5.T_2? = null

  @JvmField
  var path: String? = null

  @JvmField
  var holder: Ref.ObjectRef<*>? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Keeps the resume outcome so handleCall can read it after jumping to the saved label.
    this.result = result
    // sign bit marks a resumption rather than a fresh call
    label = label or Int.MIN_VALUE
    // Arguments are null because handleCall restores its locals from this state.
    return SendPlugin.handleCall(null, null, null, null, this)
  }
}
