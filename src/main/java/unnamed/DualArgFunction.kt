/*
 * Joins two values captured at construction with the two invoke arguments in one four-argument
 * static call, letting that call stand where a two-argument function is expected.
 */
package unnamed

import com.skydoves.balloon.Balloon
import kotlin.coroutines.CombinedContext
import kotlin.jvm.internal.Ref

// Two-argument function that forwards to one of several callbacks, chosen by kind.
class DualArgFunction(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only kind 0 takes the Balloon branch; any other kind, negative included, reaches the
        // else branch.
        return when (kind) {
            0 -> Balloon.d(
                target as android.view.View,
                argument as Balloon,
                first as android.view.View,
                second as android.view.MotionEvent
            )
            else -> CombinedContext.a(
                target as Array<kotlin.coroutines.CoroutineContext>,
                argument as Ref.IntRef,
                first as Unit,
                second as kotlin.coroutines.CoroutineContext.Element
            )
        }
    }

}
