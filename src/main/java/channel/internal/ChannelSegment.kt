/*
 * Holds SEGMENT_SIZE channel cells in one atomic array, each cell an element slot and a state
 * slot, as a w_2 node with an id, a previous segment and a pointer count. h resolves one cell: a
 * b1_2 or Marker state is swapped by compare-and-set to CELL_CANCELLED or CELL_CLOSED, then the
 * element is cleared and cleanUp reports the cell and calls i(). The other methods read and write
 * the two slots by cell index.
 */
package channel.internal

import C6.w_2
import app.coroutine.b1_2
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, @JvmField val channel: BufferedChannel<E>?, pointers: Int)
    : w_2<ChannelSegment<E>>(id, prev, pointers)
{
    // Each cell takes two slots: the element at index * 2, the state at index * 2 + 1.
    @JvmField
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    override fun g(): Int = SEGMENT_SIZE


    // ######################################
    // # HIGH-LEVEL CELL MANIPULATION FUNCS #
    // ######################################
    override fun h(index: Int, context: CoroutineContext)
    {
        // Indices in the upper half address the same cells as the lower half.
        val upperHalf = index >= SEGMENT_SIZE
        // For example, index SEGMENT_SIZE + 3 targets cell 3 with upperHalf true, so a successful
        // swap stores CELL_CANCELLED.
        @Suppress("NAME_SHADOWING")
        val index = if (upperHalf) index - SEGMENT_SIZE else index
        // The element is read but not used.
        cells[index * 2]
        // A failed compare-and-set means another thread changed the state, so the loop rereads it.
        // CELL_PROCESSING and CELL_PENDING also loop, spinning until the state changes.
        while (true)
        {
            when (val cellState = getCell(index))
            {
                is b1_2, is Marker ->
                {
                    if (casCell(index, cellState, if (upperHalf) CELL_CANCELLED else CELL_CLOSED))
                    {
                        setElement(index, null)
                        cleanUp(index, !upperHalf)
                        if (upperHalf) channel!!
                        return
                    }
                }

                CELL_CANCELLED, CELL_CLOSED ->
                {
                    setElement(index, null)
                    if (upperHalf) channel!!
                    return
                }

                // Retry until the state changes.
                CELL_PROCESSING ->
                {
                }

                CELL_PENDING    ->
                {
                }

                // These states end the call without clearing the element.
                CELL_BUFFERED, CELL_EMPTY, CELL_LOCKED -> return
                else                                   -> error("unexpected state: $cellState")
            }
        }
    }

    // ##############################
    // # LOW-LEVEL CELL MANIPULATION #
    // ##############################
    fun casCell(index: Int, expected: Any?, value: Any?): Boolean = cells.run { compareAndSet(index * 2 + 1, expected, value) }

    fun getCell(index: Int): Any? = cells[index * 2 + 1]

    // ##########################
    // # CLEANING IMPLEMENTATIONS #
    // ##########################
    fun cleanUp(index: Int, isSendCell: Boolean)
    {
        // The global cell number is c times SEGMENT_SIZE plus index: with c = 2 and index 5 it is
        // 2 * SEGMENT_SIZE + 5.
        if (isSendCell) channel!!.onSegmentRemoved(c * SEGMENT_SIZE.toLong() + index)
        i()
    }

    fun setElement(index: Int, value: Any?)
    {
        cells[index * 2] = value
    }

    fun setState(index: Int, value: Any?): Unit
    {
        cells[index * 2 + 1] = value
    }
}
