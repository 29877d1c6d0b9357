/*
 * Produces a value on demand from a plugin-generated serial descriptor: the int picks the static
 * PluginGeneratedSerialDescriptor method, with 0 calling d, 1 calling c, and every other value,
 * negatives included, calling b.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerialDescriptorSupplier implements Function0 {
    public final int mode;
    public final PluginGeneratedSerialDescriptor descriptor;

    public SerialDescriptorSupplier(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int i) {
        this.mode = i;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
        // The descriptor is passed as the only argument each time, so repeated invokes call d, c
        // or b again; this class keeps no result.
        switch (mode) {
            case 0:
                return PluginGeneratedSerialDescriptor.d(pluginGeneratedSerialDescriptor);
            case 1:
                return PluginGeneratedSerialDescriptor.c(pluginGeneratedSerialDescriptor);
            default:
                return PluginGeneratedSerialDescriptor.b(pluginGeneratedSerialDescriptor);
        }
    }
}
