/*
 * A gRPC metric registration whose close only calls MetricRecorder.a and holds no state.
 */
package unnamed;

import io.grpc.MetricRecorder;

public final class MetricRecorderRegistration implements MetricRecorder.Registration {
    @Override
    public final void close() {
        MetricRecorder.a();
    }
}
