package unnamed

import com.daimajia.androidanimations.library.Techniques
import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.fragments.FragmentAccounts
import mic.app.gastosdiarios.fragments.FragmentAddExpense
import mic.app.gastosdiarios.fragments.FragmentAddIncome
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat

// Runnable that forwards to one of several callbacks, chosen by kind, with two captured values.
class SwitchedRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Every branch casts target and argument unchecked, so a kind paired with values of the wrong
     * types fails here with ClassCastException when the runnable runs, not when it is built.
     */
    override fun run() {
        // Kinds 24 to 28 each pick one callback; any other value, negative or above 28, falls to
        // the last branch, so an unknown kind is never rejected.
        when (kind) {
            24 -> DropboxV7.updateTextView(
                target as DropboxV7,
                argument as android.widget.TextView
            )
            25 -> FragmentAccounts.updateListView(
                target as FragmentAccounts,
                argument as android.widget.ListView
            )
            26 -> FragmentAccounts.closeProgressDialog(
                target as FragmentAccounts,
                argument as android.app.ProgressDialog
            )
            27 -> FragmentAddExpense.playAnimation(
                target as FragmentAddExpense,
                argument as Techniques
            )
            28 -> FragmentAddIncome.playAnimation(
                target as FragmentAddIncome,
                argument as Techniques
            )
            else -> FragmentCurrencyFormat.updateListView(
                target as FragmentCurrencyFormat,
                argument as android.widget.ListView
            )
        }
    }

}
