/*
 * Adds banner ads to the movement list by placing an ad after every 15 data rows. List positions
 * form groups of 16 whose last slot is an ad. cursorPosition maps the other slots back to cursor
 * rows, and the given AdViews are handed out in turn. With an empty ad list every method acts like
 * the parent's.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

public class AdapterMovementsAds extends AdapterMovements {
    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_AD = 1;
    private static final int GROUP_SIZE = 16;
    /**
     * 15: the number of data rows in each group and also the index of the ad slot inside it.
     */
    private static final int AD_INTERVAL = GROUP_SIZE - VIEW_TYPE_AD;

    private final Context context;
    private final List<AdView> adViews;

    public AdapterMovementsAds(Context context, Cursor cursor, Database database,
                        Functions functions, Currency currency, int sizeText,
                        boolean isMovement, List<AdView> adViews) {
        super(context, cursor, database, functions, currency, sizeText, isMovement);
        this.context = context;
        this.adViews = adViews;
    }

    /**
     * For example, position 20 is group 1, slot 4, so it reads cursor row 15 + 4 = 19. An ad slot
     * maps to the row after it (position 15 gives row 15, as position 16 does), so callers test
     * isAdPosition first.
     */
    private int cursorPosition(int position) {
        if (adViews.isEmpty()) return position;
        int groupsInPrefix = position / GROUP_SIZE;
        int positionInSuffix = Math.min(position % GROUP_SIZE, AD_INTERVAL);
        return (groupsInPrefix * AD_INTERVAL) + positionInSuffix;
    }

    private AdView getAdView(int position) {
        // Ads rotate through the list: with two AdViews the ads at positions 15, 31 and 47 use
        // indexes 0, 1 and 0. This is only reached for ad positions, which need a non-empty list,
        // so the modulo never divides by zero.
        int index = (position / GROUP_SIZE) % adViews.size();
        return adViews.get(index);
    }

    private boolean isAdPosition(int position) {
        return (!adViews.isEmpty() && (position % GROUP_SIZE) == AD_INTERVAL);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        if (adViews.isEmpty()) return count;
        // Adds one slot for each full group of 15 rows: 40 rows give 42 positions with ads at 15
        // and 31, and exactly 30 rows end the list with an ad at 31.
        return count + (count / AD_INTERVAL);
    }

    @Override
    public Object getItem(int position) {
        return isAdPosition(position)? null : super.getItem(cursorPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isAdPosition(position)? -1 : super.getItemId(cursorPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types, two as getViewTypeCount reports, keep ListView from handing an ad
        // row to the parent as convertView.
        return isAdPosition(position)? VIEW_TYPE_AD : VIEW_TYPE_DATA;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isAdPosition(position)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Ad rows are inflated fresh each time and convertView is ignored.
            View view = inflater.inflate(R.layout.row_ad, null);
            FrameLayout layoutBanner = view.findViewById(R.id.layoutBanner);
            AdView adView = getAdView(position);

            if (layoutBanner.getChildCount() > 0) {
                layoutBanner.removeAllViews();
            }

            // A View can have only one parent, so the shared AdView is detached from its previous
            // row before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            layoutBanner.addView(adView);

            return view;
        }

        // CursorAdapter.getView moves the cursor to the translated row before binding.
        return super.getView(cursorPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Moves the cursor to the row behind a list position so its columns can be read; an ad
     * position lands on the next data row.
     */
    public void positionCursorAt(int position) {
        Cursor cursor = getCursor();
        if (cursor != null) {
            cursor.moveToPosition(cursorPosition(position));
        }
    }
}
