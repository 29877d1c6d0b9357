/*
 * Binds a captured target as the first argument of a two-argument static call and takes the second
 * from invoke; kind 0 selects the TripleSerializer call and every other kind the TypeReference
 * call.
 */
package unnamed

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.internal.TripleSerializer

// One-argument function that forwards to one of two callbacks, chosen by kind.
class SwitchedFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> TripleSerializer.a(
                target as TripleSerializer<*, *, *>,
                value as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            )
            else -> TypeReference.a(
                target as TypeReference,
                value as KTypeProjection
            )
        }
    }

}
