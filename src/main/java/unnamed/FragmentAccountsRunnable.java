/*
 * Runs one of three fragment tasks on the stored fragment, chosen by the selector set at
 * construction.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentAccounts;

// Runnable whose selector picks which fragment task runs.
public final class FragmentAccountsRunnable implements Runnable {
    public final int selector;
    public final FragmentAccounts target;

    public FragmentAccountsRunnable(FragmentAccounts accounts, int selector) {
        this.selector = selector;
        target = accounts;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                target.updateOnBackground();
                return;
            case 1:
                FragmentAccounts.deleteAccountTask(target);
                return;
        }
        // Any selector other than 0 and 1, such as 2 or 9, runs the save task.
        FragmentAccounts.saveAccountTask(target);
    }
}
