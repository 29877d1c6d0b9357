package unnamed

import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.google.DriveV3

// Comparator that forwards to one of several comparison callbacks, chosen by kind.
class SwitchedComparator(val target: Any?, val kind: Int) : Comparator<Any?> {
    /**
     * Any kind other than 1 falls through to the Dropbox comparison.
     */
    override fun compare(left: Any?, right: Any?): Int {
        return when (kind) {
            // Both branches pass left and right uncast, so the ItemSorter callee sees raw
            // elements, null included.
            1 -> DriveV3.compareSorted(
                target as ItemSorter,
                left,
                right
            )
            else -> DropboxV7.compareSorted(
                target as ItemSorter,
                left,
                right
            )
        }
    }

}
