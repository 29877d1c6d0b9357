/*
 * Captures a value, a buffered channel and a select instance, so a three-argument callback can
 * hand them, with the incoming cause, element and coroutine context, to the static
 * BufferedChannel.a.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final  class ChannelSelectCallback implements Function3 {
    public final Object value;
    public final SelectInstance select;
    public final BufferedChannel channel;

    public ChannelSelectCallback(BufferedChannel channel, SelectInstance select, Object value) {
        this.value = value;
        this.channel = channel;
        this.select = select;
    }

    @Override
    public final Object invoke(Object cause, Object element, Object context) {
        // The two casts let null through but throw ClassCastException on any other wrong type.
        return BufferedChannel.a(this.value, this.channel, this.select, (Throwable)cause, element, (CoroutineContext)context);
    }
}
