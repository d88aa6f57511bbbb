/*
 * Runs the inherited channel-producing block, then checks that the block closed its channel for
 * sending; if not, it reports an illegal state through Log2 asking for awaitClose at the end.
 * createCopy rebuilds it around the same block.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CallbackFlowProducer(
    val block: TwoArgCallback,
    j: CoroutineContext,
    i: Int,
    en: BufferOverflowHolder,
) : ChannelProducer(block, j, i, en) {
    override suspend fun produceAndAwaitClose(h: ChannelSource) {
        super.produceAndAwaitClose(h)
        if (!h.channel.isClosedForSend)
            Log2.illegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
    }

    override fun createCopy(j: CoroutineContext, i: Int, en: BufferOverflowHolder): ProducerCopy {
        return CallbackFlowProducer(
            this.block,
            j,
            i,
            en
        )
    }
}
