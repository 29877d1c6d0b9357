package unnamed

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import mic.app.gastosdiarios.google.DriveV3

// One-argument function with two captured values that forwards to a callback chosen by kind.
class SwitchedDbFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Casts are unchecked; a mismatched kind and captured values throw ClassCastException at
     * invoke time, and any kind other than 1 reaches the DriveV3 branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Unlike the others, this branch maps first to the platform consent object and second
            // to the app wrapper; swapping them breaks the casts.
            1 -> mic.app.gastosdiarios.ads_next_gen.ConsentInformation.requestConsentUpdate(first as ConsentInformation, second as mic.app.gastosdiarios.ads_next_gen.ConsentInformation, value as ConsentRequestParameters)
            // Here second and first are swapped relative to the constructor: second is the DriveV3
            // instance and first is a String, which fits the secondary constructor that puts the
            // string in first.
            else -> DriveV3.onFileDeleted(
                second as DriveV3,
                first as String,
                value as Void?
            )
        }
    }

    /**
     * Puts the String in first and value in second, matching the DriveV3 branch, which reads its
     * string from first.
     */
    constructor(value: Any?, kind: Int, first: String) : this(kind, first, value)
}
