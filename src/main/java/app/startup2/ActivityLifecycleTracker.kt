/*
 * Counts started activities in app.retryCount, adding one on each start and subtracting one on
 * each stop. When the count drops to zero and app.lastError names a component, that logo entity
 * component is enabled and every other logo entity is disabled through the package manager.
 * lastError is then cleared, so the switch runs only once per value. The other callbacks do
 * nothing.
 */
package app.startup2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import ink.trantor.coneplayer.MyApplication

/**
 * 统计已启动的 Activity 数量，应用进入后台时切换启用的图标组件
 */
 class ActivityLifecycleTracker(private val app: MyApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        app.retryCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Start and stop come in pairs for each activity. Two started activities give 2, and
        // stopping both brings the count back to 0.
        app.retryCount--
        if (app.retryCount == 0) {
            // 所有 Activity 都已停止：启用 lastError 指向的组件，禁用其余组件
            val entities = app.getLogoEntities()
            val err = app.lastError
            // When lastError is null, a move to the background changes no component.
            if (err != null) {
                // 1) 启用 lastError 指向的组件（若尚未启用）
                entities.firstOrNull { it.componentName == err }?.let { e ->
                    val pm = MyApplication.instance.packageManager
                    val cn = ComponentName(app.packageName, e.componentName)
                    // The current state is read first so an unchanged component is not written
                    // again. DONT_KILL_APP keeps the process running while the change is applied.
                    if (pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        pm.setComponentEnabledSetting(
                            cn,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // 2) 禁用其他组件
                entities.filter { it.componentName != err }
                    .forEach { e ->
                        val pm = MyApplication.instance.packageManager
                        val cn = ComponentName(app.packageName, e.componentName)
                        if (pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            pm.setComponentEnabledSetting(
                                cn,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP
                            )
                        }
                    }
                // 3) 最后清空 lastError 标记
                app.lastError = null
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
