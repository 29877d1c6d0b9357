package unnamed

import androidx.credentials.webauthn.Cbor
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.common.collect.ImmutableSortedMap
import kotlin.jvm.internal.Ref
import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.google.DriveV3

// Comparator that forwards to one of several comparison callbacks, chosen by kind.
class SwitchedComparator(val target: Any?, val kind: Int) : Comparator<Any?> {
    /**
     * Any kind other than 0 to 3 falls through to the button group comparison.
     */
    override fun compare(left: Any?, right: Any?): Int {
        return when (kind) {
            // Returns whatever the callee returns; a consistent ordering depends on it, not on
            // this wrapper.
            0 -> Cbor.a(
                target as Ref.ObjectRef<*>,
                left as ByteArray,
                right as ByteArray
            )
            // Kinds 1 and 2 pass left and right uncast, so the ItemSorter callee sees raw
            // elements, null included.
            1 -> DriveV3.compareSorted(
                target as ItemSorter,
                left,
                right
            )
            2 -> DropboxV7.compareSorted(
                target as ItemSorter,
                left,
                right
            )
            // A null target comparator is allowed here.
            3 -> ImmutableSortedMap.h(
                target as Comparator<*>?,
                left as Map.Entry<*, *>,
                right as Map.Entry<*, *>
            )
            else -> MaterialButtonGroup.b(
                target as MaterialButtonGroup,
                left as MaterialButton?,
                right as MaterialButton?
            )
        }
    }

}
