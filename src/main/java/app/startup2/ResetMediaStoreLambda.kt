/*
 * Empties every media store table before launchOnMain is called.
 */
package app.startup2

import app.image.launchOnMain
import app.splash.SplashFragment
import ink.trantor.coneplayer.MyApplication

// 清空媒体库数据库，然后在后台协程中重置标记并回调
 suspend fun resetMediaStore(application: MyApplication, onComplete: () -> Unit) {
    val mediaStoreDatabase = application.mediaStoreDatabase
    // 清空所有表
    mediaStoreDatabase.value.clearAllTables()

    launchOnMain(application) {
        // Reset before the callback runs, so onComplete already sees splashShown as false.
        SplashFragment.splashShown = false
        onComplete()
    }
}
