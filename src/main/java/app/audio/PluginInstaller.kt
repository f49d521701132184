package app.audio

import io.ktor.client.plugins.api.ClientPluginBuilder

/** Registers [ClientHookPlugin.HookHandler] on [PluginHook] of the plugin being built. */
class PluginInstaller : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    // A non-builder argument throws before any handler is registered.
    val builder = p1 as ClientPluginBuilder<*>
    val handler = ClientHookPlugin.HookHandler(builder, null)
    builder.on(PluginHook, handler)
    return Unit
  }
}
