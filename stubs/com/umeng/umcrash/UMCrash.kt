// Stand-in for the Umeng crash SDK (com.umeng.umsdk:apm), which no registry here serves with this
// API. Crash reporting is an outside analytics service and is not rebuilt: this keeps the custom
// information that the app attaches to reports, and sends nothing.
package com.umeng.umcrash

object UMCrash {
    private val customInfo = HashMap<String, String>()

    @JvmStatic
    fun addCustomInfo(key: String, value: String) {
        customInfo[key] = value
    }
}
