package channel.internal

/** Creates empty [ChannelSegment] instances for the requested [id], linked after [prev] and owned by the channel of [prev]. */
internal object SegmentFactory : (Long, ChannelSegment<Any?>) -> ChannelSegment<Any?>
{
    override fun invoke(id: Long, prev: ChannelSegment<Any?>): ChannelSegment<Any?>
    {
        // The new segment takes its channel from prev, so prev.channel must not be null.
        return ChannelSegment(
            id = id,
            prev = prev,
            channel = prev.channel!!,
            pointers = 0)
    }
}
