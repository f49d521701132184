package app.text

import ink.trantor.android.mediaplayer.MediaPlayerService

import net.jalvovia.CoroutineBuilders

import app.coroutine.ContextElement
import app.coroutine.Delay
import app.coroutine.Job

import app.playback.PersistPlaylistAction

import kotlin.jvm.internal.Ref

class JobReplacingLambda(
    val `$jobRef`: Ref.ObjectRef<Job?>,
    val `$playerService`: MediaPlayerService,
    val `$scope`: ContextElement,
    val `$action`: PersistPlaylistAction
) : Function1<Any?, Any?> {

    /**
     * Each call cancels the pending job before launching a new one, so calls less than 2000 ms
     * apart let only the last payload reach the action.
     */
    override operator fun invoke(`$payload`: Any?): Any? {
        // 取消上一个任务，延迟 2 秒后再执行（防抖）
        `$jobRef`.element?.cancel(null)

        `$jobRef`.element = CoroutineBuilders.launch(
            `$playerService`, null, null,
            {
                Delay.delay(2000L)
                // The action runs in the given scope's context, after the delay.
                CoroutineBuilders.withContext(`$scope`) { `$action`.invoke(`$payload`) }
            }, 3
        )
        return Unit
    }

}
