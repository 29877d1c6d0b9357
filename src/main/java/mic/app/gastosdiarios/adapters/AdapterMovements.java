/*
 * Binds transaction rows from a cursor: account, date, category with its icon, the amount with a
 * sign marker, the detail, and a clip icon when a picture is stored. sizeText picks the compact
 * layout for TEXT_SMALL and the full one otherwise, and it adds the time to the date for
 * TEXT_MEDIUM. A single Currency is reused for every row, and each bind sets its ISO code before
 * formatting the amount. The transfer column is read only when isMovement is set.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterMovements extends CursorAdapter {
    private static final String TAG = "ADAPTER_MOVEMENTS";
    private static final int LAYOUT_RESOURCE = R.layout.row_movements;
    private static final int LAYOUT_RESOURCE_SMALL = R.layout.row_movements_small;
    /**
     * Any sizeText other than these two gets the full layout and the plain date without time.
     */
    private static final int TEXT_SMALL = 0;
    private static final int TEXT_MEDIUM = 1;

    private final Database database;
    private final Functions functions;
    /**
     * Shared across all rows and with the caller; its ISO code is overwritten by each bind.
     */
    private final Currency currency;
    private final boolean isMovement;
    private final boolean isTablet;
    private final int sizeText;

    public AdapterMovements(Context context, Cursor cursor, Database database, Functions functions,
                     Currency currency, int sizeText, boolean isMovement) {
        super(context, cursor, true);
        this.database = database;
        this.functions = functions;
        this.currency = currency;
        this.isMovement = isMovement;
        isTablet = functions.isTablet();
        this.sizeText = sizeText;
    }

    /**
     * TEXT_MEDIUM replaces the plain displayed date with the complete date, a comma and the row's
     * time column; other sizes keep the plain date.
     */
    private String getDateToDisplay(Cursor cursor, String date) {
        String dateToDisplay = functions.getDateToDisplay(date);
        if (sizeText == TEXT_MEDIUM) {
            String time = database.getString(cursor, "time");
            dateToDisplay = functions.getCompleteDate(date) + ", " +
                    functions.getTimeToDisplay(time);
        }

        return dateToDisplay;
    }

    /**
     * A null or empty iso_code column falls back to the code stored for the row's account.
     */
    private String getIsoCode(Cursor cursor, String account) {
        String isoCode = database.getString(cursor, "iso_code");
        if (isoCode == null) {
            isoCode = database.getISOCodeFromAccount(account);
        } else if (isoCode.isEmpty()) {
            isoCode = database.getISOCodeFromAccount(account);
        }

        return isoCode;
    }

    /**
     * Tablets get the small sign drawable and phones the extra-small one; any sign other than "+"
     * counts as an expense.
     */
    private int getSignDrawable(String sign) {
        int separatorDrawable;
        if (isTablet) {
            separatorDrawable = sign.equals("+")? R.drawable.sign_small_income :
                    R.drawable.sign_small_expense;
            return separatorDrawable;
        }

        separatorDrawable = sign.equals("+")? R.drawable.sign_xsmall_income :
                R.drawable.sign_xsmall_expense;
        return separatorDrawable;
    }

    /**
     * If the picture column yields null, isEmpty throws, and the caught exception is logged and
     * leaves the result false.
     */
    private boolean hasPhotos(Cursor cursor) {
        boolean hasPhoto = false;
        try {
            hasPhoto = !database.getString(cursor, "picture").isEmpty();
        } catch (NullPointerException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }

        return hasPhoto;
    }

    private boolean isTransfer(Cursor cursor) {
        // The && short-circuits, so lists that are not movement lists never read the transfer
        // column.
        return isMovement && database.getBoolean(cursor, "transfer");
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textBalance = theme.setRowTextDiscrete(R.id.textBalance);
        TextView textDate = theme.setRowTextDiscrete(R.id.textDate);
        ImageView imageCategory = theme.setRowImage(R.id.imageCategory);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textAmount = theme.setRowText(R.id.textAmount);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);
        ImageView imageClip = view.findViewById(R.id.imageClip);

        String account = database.getString(cursor, "account");
        String date = database.getString(cursor, "date");
        String category = database.getString(cursor, "category");
        String detail = database.getString(cursor, "detail");
        String sign = database.getString(cursor, "sign");
        double amount = database.getDouble(cursor, "amount");
        final String dateToDisplay = getDateToDisplay(cursor, date);
        final String isoCode = getIsoCode(cursor, account);
        final boolean hasPhotos = hasPhotos(cursor);
        final boolean transfer = isTransfer(cursor);

        // This must come before the format call below, because the shared Currency would otherwise
        // still hold the previous row's code.
        currency.setIsoCode(isoCode);

        textBalance.setText(account);
        textDate.setText(dateToDisplay);
        textCategory.setText(category);
        textAmount.setText(currency.format(amount));
        textDetail.setText(detail);
        // Resource 0 clears the clip left on a recycled row.
        imageClip.setImageResource(hasPhotos? R.drawable.clip : 0);
        textAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                getSignDrawable(sign), 0);
        int iconResource = database.getCategoryIcon(category, sign, account, transfer);
        // Icon 0 hides the image; a recycled view hidden this way is shown again.
        if (iconResource == 0) {
            imageCategory.setVisibility(View.INVISIBLE);
        } else {
            imageCategory.setVisibility(View.VISIBLE);
            imageCategory.setImageResource(iconResource);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(sizeText == TEXT_SMALL? LAYOUT_RESOURCE_SMALL :
                LAYOUT_RESOURCE, null);
    }
}
