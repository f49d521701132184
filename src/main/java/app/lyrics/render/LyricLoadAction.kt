/*
 * Parses lyric text off the main thread and turns its content lines into the line renderers of a
 * LyricView. Parsing runs on Dispatchers.IO, and all view work then runs on Dispatchers.Main.
 * Building the renderers waits for the view to be laid out and is skipped if its viewport has no
 * width or height. Renderers are grouped by time, interlude renderers fill gaps of five seconds or
 * more, and following background lines become children of a content line. A shared relayout
 * closure, given to every renderer, restacks their scroll offsets around the active line.
 */
package app.lyrics.render

import android.view.View
import ink.trantor.android.base.ui.lyric.LyricView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LyricLoadAction(
    private val lyricText: String,
    private val translated: Boolean,
    private val lyricView: LyricView,
    private val startTime: Long
) {
    /**
     * The whole chain starts on Dispatchers.IO, and only the view work later moves to Main, so
     * callers can await this from any coroutine.
     */
    suspend fun load() = withContext(Dispatchers.IO) {
        fetchLyrics(lyricText, translated, lyricView, startTime)
    }

    private suspend fun fetchLyrics(lyricText: String, translated: Boolean, view: LyricView, startTime: Long) =
        with(LyricParser) {
            // Parsed lines that are not LyricContentLine are dropped here, so the view only ever
            // receives timed content lines.
            val timestamps = parse(lyricText, translated)
                .filter { it is LyricContentLine }
                .map { it as LyricContentLine }

            // Android views may only be touched from the UI thread, so everything that changes the
            // view runs on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                layoutLines(view, timestamps, startTime)
            }
        }

    private suspend fun layoutLines(view: LyricView, timestamps: List<LyricContentLine>, startTime: Long) {
        with(view) {
            reset()

            lyricTimestamps.addAll(timestamps)

            // Before the first layout, or while a layout is pending, the viewport size is not
            // final, so building waits for the next layout pass.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself before the size check, so it fires once; if
                        // that pass still has no size, no later layout retries.
                        v.removeOnLayoutChangeListener(this)
                        if (viewPortHeightOf(view) <= 0 || viewPortWidthOf(view) <= 0) return

                        _layoutLines(view, startTime)
                    }
                })
            } else {
                // With a viewport of zero or negative size no renderers are built, and
                // lyricRenders keeps whatever it held before.
                if (viewPortHeightOf(view) <= 0 || viewPortWidthOf(view) <= 0) return

                _layoutLines(view, startTime)
            }
        }
    }

    private fun _layoutLines(view: LyricView, startTime: Long) {
        // Positions every render relative to the active one (or the first one if none is active)
        val relayout: (Boolean) -> Unit = {
            val baseline = view.lyricRenders.indexOfFirst { it.isActive }.takeIf { it != -1 } ?: 0
            view.lyricRenders.getOrNull(baseline)?.let { baseRender ->
                var scroll = LyricLineRender.invokeSafely(ReadProgressAction(baseRender)) as Float? ?: view.initOffsetOf(view)
                LyricLineRender.invokeSafely(SetScrollAction(baseRender, scroll))

                // Renders after the baseline stack downward: with a base scroll of 100 and a base
                // height of 40, the next render gets 140, and one of height 30 after it gets 170.
                var accumulated = scroll + baseRender.getCurrentHeight()
                for (i in baseline + 1 until view.lyricRenders.size) {
                    val render = view.lyricRenders[i]
                    LyricLineRender.invokeSafely(SetScrollAction(render, accumulated))
                    accumulated += render.getCurrentHeight()
                }

                // Renders before the baseline stack upward: a previous render of height 50 moves
                // scroll from 100 to 50 and takes that offset.
                for (i in baseline - 1 downTo 0) {
                    val render = view.lyricRenders[i]
                    scroll -= render.getCurrentHeight()
                    LyricLineRender.invokeSafely(SetScrollAction(render, scroll))
                }
            }
        }
        // Each time group becomes one renderer; its index here is provisional and is renumbered
        // once interludes are inserted.
        val renders = LyricParser.groupByTime(view.lyricTimestamps).mapIndexed { index, lines ->
            LyricLineRenderer(
                lineIndex = index,
                lyricLine = lines,
                viewWidth = view.viewPortWidthOf(view),
                viewHeight = view.viewPortHeightOf(view),
                renderConfig = view.lyricRenderConfig,
                invalidate = { view.invalidate() },
                getPreviewLyricRenderBottomOffsetY = view::getLyricRenderBottomOffsetY,
                getDistanceToHitLine = view::getDistanceToHitLine,
                getStaticLayout = view::getStaticLayout,
                requestUpdateLayout = relayout,
                isActive2 = view.isPlaying
            )
        }
        val insertRenders = renders.toMutableList().let { tily ->
            mutableListOf<LyricLineRender>().apply {
                // insert interludes
                tily.forEachIndexed { index, lineRenderer ->
                    if (index == 0 && lineRenderer.getFirstWord().startTime >= 5 * 1000) {
                        val end = lineRenderer.getFirstWord().startTime - 1
                        add(
                            LyricInterludeRenderer(
                                context = view.context,
                                lineIndex = size,
                                lyricLine = listOf(
                                    LyricContentLine(
                                        startTime = 0,
                                        endTime = end,
                                        text = "",
                                        role = "",
                                        lineType = LineRole.WAITING,
                                        forceAlignment = lineRenderer.getFirstWord().forceAlignment
                                    )
                                ),
                                viewWidth = view.viewPortWidthOf(view),
                                viewHeight = view.viewPortHeightOf(view),
                                renderConfig = view.lyricRenderConfig,
                                invalidate = { view.invalidate() },
                                getPreviewLyricRenderBottomOffsetY = view::getLyricRenderBottomOffsetY,
                                getDistanceToHitLine = view::getDistanceToHitLine,
                                getStaticLayout = view::getStaticLayout,
                                requestUpdateLayout = relayout
                            )
                        )
                    }

                    // Setting lineIndex to the current size numbers every renderer by its final
                    // position, counting interludes placed before it.
                    lineRenderer.lineIndex = size
                    add(lineRenderer)

                    if (index < tily.size - 1) {
                        val end = lineRenderer.getFirstWord().endTime
                        val nextStart = tily[index + 1].getFirstWord().startTime
                        // The gap runs from the first word's endTime to the next line's first word
                        // startTime; an end of 20000 and a next start of 26000 give 6000, so an
                        // interlude from 20001 to 25999 is added.
                        if (nextStart - end >= 5 * 1000) {
                            add(
                                LyricInterludeRenderer(
                                    context = view.context,
                                    lineIndex = size,
                                    lyricLine = listOf(
                                        LyricContentLine(
                                            startTime = end + 1,
                                            endTime = nextStart - 1,
                                            text = "",
                                            role = "",
                                            lineType = LineRole.WAITING,
                                            forceAlignment = tily[index + 1].getFirstWord().forceAlignment
                                        )
                                    ),
                                    viewWidth = view.viewPortWidthOf(view),
                                    viewHeight = view.viewPortHeightOf(view),
                                    renderConfig = view.lyricRenderConfig,
                                    invalidate = { view.invalidate() },
                                    getPreviewLyricRenderBottomOffsetY = view::getLyricRenderBottomOffsetY,
                                    getDistanceToHitLine = view::getDistanceToHitLine,
                                    getStaticLayout = view::getStaticLayout,
                                    requestUpdateLayout = relayout
                                )
                            )
                        }
                    }
                }
            }
        }
        // A content line followed by background lines gets up to two of them as child renders, and
        // the second is only checked when the first matched; the background renders also stay in
        // the top-level list.
        insertRenders.forEachIndexed { index, lineRenderer ->
            insertRenders.getOrNull(index + 1)?.let { next ->
                if (lineRenderer.isContentLine() && next.isBgLine()) {
                    val subLines = lineRenderer.childRenders
                    subLines.add(next)

                    insertRenders.getOrNull(index + 2)?.let { nextNext ->
                        if (lineRenderer.isContentLine() && nextNext.isBgLine()) {
                            subLines.add(nextNext)
                        }
                    }
                }
            }
        }
        // The renderers are stored before initRenders and scrollToCurrentLine run, since both work
        // on the view's lyricRenders list.
        view.lyricRenders = insertRenders

        view.initRenders(view)
        view.invalidate()

        view.scrollToCurrentLine(startTime)
    }
}
