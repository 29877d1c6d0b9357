/*
 * Routes a click to one of five static handlers on FragmentCurrencyFormat, chosen by the stored
 * index, passing the stored fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;

public final class CurrencyFormatClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentCurrencyFormat fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FragmentCurrencyFormat.onSymbolClick(this.fragment, view);
                return;
            case 1:
                FragmentCurrencyFormat.onDecimalsClick(this.fragment, view);
                return;
            case 2:
                FragmentCurrencyFormat.onDecimalSeparatorClick(this.fragment, view);
                return;
            case 3:
                FragmentCurrencyFormat.onGroupingSeparatorClick(this.fragment, view);
                return;
            // Index 4 reaches the currency handler, and so does any value outside 0 through 3, so
            // an out-of-range index still calls a handler.
            default:
                FragmentCurrencyFormat.onCurrencyClick(this.fragment, view);
                return;
        }
    }

    public CurrencyFormatClickListener(FragmentCurrencyFormat fragmentCurrencyFormat, int index) {
        this.index = index;
        this.fragment = fragmentCurrencyFormat;
    }
}
