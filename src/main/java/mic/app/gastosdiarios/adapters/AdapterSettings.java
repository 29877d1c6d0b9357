/*
 * Supplies the settings screen as a RecyclerView list of section headers and setting rows. The
 * constructor fills a fixed list of ModelSettings once, in the order of the public index
 * constants, and the list never changes afterward. getItemViewType maps each entry to a header or
 * item view type. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills and
 * themes it. Callers turn a clicked position back into a setting constant through getIndex.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelSettings;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterSettings extends RecyclerView.Adapter<AdapterSettings.ViewHolder> {

    // Indexes
    public static final int HEADER_BASIC = 0;
        /**
         * Each constant is both the id stored in its ModelSettings and its adapter position,
         * because the constructor adds the entries in ascending order with no gaps from 0 to 22;
         * inserting a setting means renumbering every later constant and keeping the constructor
         * order in step.
         */
        public static final int CATEGORIES = 1;
        public static final int CURRENCIES = 2;
        public static final int DATE_TIME = 3;
        public static final int TRANSFERS = 4;

    public static final int HEADER_APPEARANCE = 5;
        public static final int THEMES = 6;
        public static final int FLOATING_BUTTON = 7;
        public static final int LANGUAGES = 8;

    public static final int HEADER_SYSTEM = 9;
        public static final int DATABASE = 10;
        public static final int PASSWORD = 11;
        public static final int DROPBOX = 12;
        public static final int NOTIFICATIONS = 13;
        public static final int DAILY_EXPENSES_4 = 14;

    public static final int HEADER_OTHERS = 15;
        public static final int CONTACT = 16;
        public static final int LICENSE = 17;
        public static final int RATE_APP = 18;
        public static final int ABOUT = 19;
        public static final int HELP = 20;
        public static final int PRIVACY_POLICY = 21;
        public static final int TERMS_OF_USE = 22;


    /**
     * View type codes returned by getItemViewType; they are unrelated to the index constants even
     * though HEADER_BASIC also equals 0.
     */
    private static final int HEADER_SECTION = 0;
    private static final int ITEM_SECTION = 1;


    private final Context context;
    /**
     * Filled only by the constructor, with 4 headers and 19 settings, so getItemCount is always
     * 23.
     */
    private final List<ModelSettings> items = new ArrayList<>();
    private final LayoutInflater inflater;



    // Constructor

    public AdapterSettings(Context context) {
        // The add calls must run in the same order as the index values, or getIndex(position) will
        // stop matching the constants.
        this.context = context;
        inflater = LayoutInflater.from(context);

        addHeader(HEADER_BASIC, R.string.settings_header_01);
        addSetting(CATEGORIES, R.drawable.settings_flat_categories,
                R.string.title_categories, R.string.settings_categories);
        addSetting(CURRENCIES, R.drawable.settings_flat_currencies,
                R.string.dialog_currency_format, R.string.settings_currencies);
        addSetting(DATE_TIME, R.drawable.settings_flat_date_time,
                R.string.dialog_date_format, R.string.settings_date_time);
        addSetting(TRANSFERS, R.drawable.settings_flat_transfers,
                R.string.dialog_transfers, R.string.settings_transfers);

        addHeader(HEADER_APPEARANCE, R.string.settings_header_02);
        addSetting(THEMES, R.drawable.settings_flat_themes,
                R.string.dialog_change_colors, R.string.settings_themes);
        addSetting(FLOATING_BUTTON, R.drawable.settings_flat_floating_button,
                R.string.configure_buttons, R.string.settings_floating_button);
        addSetting(LANGUAGES, R.drawable.settings_languages,
                R.string.header_language, R.string.settings_language);

        addHeader(HEADER_SYSTEM, R.string.settings_header_03);
        addSetting(DATABASE, R.drawable.settings_flat_database,
                R.string.dialog_database, R.string.settings_database);
        addSetting(PASSWORD, R.drawable.settings_flat_password,
                R.string.dialog_password, R.string.settings_password);
        addSetting(DROPBOX, R.drawable.settings_flat_dropbox,
                R.string.dropbox, R.string.settings_dropbox);
        addSetting(NOTIFICATIONS, R.drawable.settings_flat_notifications,
                R.string.dialog_notifications, R.string.settings_notifications);
        addSetting(DAILY_EXPENSES_4, R.drawable.settings_daily_expenses_4,
                R.string.daily_expenses_4, R.string.de4_message_02);

        addHeader(HEADER_OTHERS, R.string.settings_header_04);
        addSetting(CONTACT, R.drawable.settings_flat_development,
                R.string.title_contact, R.string.settings_contact);
        addSetting(LICENSE, R.drawable.settings_flat_pro_license,
                R.string.title_about_pro, R.string.settings_pro_license);
        addSetting(RATE_APP, R.drawable.settings_flat_rate,
                R.string.dialog_rate, R.string.settings_rate);
        addSetting(ABOUT, R.drawable.settings_flat_about,
                R.string.dialog_about, R.string.settings_about);
        addSetting(HELP, R.drawable.settings_flat_help,
                R.string.title_help, R.string.settings_help);
        addSetting(PRIVACY_POLICY, R.drawable.settings_flat_pro_license,
                R.string.privacy_policy, R.string.help_privacy_policy);
        addSetting(TERMS_OF_USE, R.drawable.settings_flat_pro_license,
                R.string.terms_of_use, R.string.help_terms_of_user);
    }


    /**
     * Headers carry only an index and a title; they have no icon or detail text.
     */
    private void addHeader(int index, int titleId) {
        items.add(new ModelSettings(index, titleId));
    }

    private void addSetting(int index, int image, int titleId, int detailId) {
        items.add(new ModelSettings(index, image, titleId, detailId));
    }



    // Adapter methods

    public int getIndex(int position) {
        // Converts an adapter position to its setting constant so that click handlers can compare
        // it with CATEGORIES, DROPBOX and the others; a position outside 0 to 22 throws
        // IndexOutOfBoundsException.
        return items.get(position).getIndex();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder relies on this value to choose the layout, and onBindViewHolder
        // relies on it to choose which views to fill.
        return items.get(position).isHeader() ? HEADER_SECTION : ITEM_SECTION;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new Theme is created on every bind, wrapping the holder's root view so that colors
        // follow the current theme.
        Theme theme = new Theme(context, holder.itemView);

        if (getItemViewType(position) == HEADER_SECTION) {
            ViewHolder.getTextHeader(holder).setText(items.get(position).getTitle());

            int colorTitle = theme.getTitleTextColor();

            ViewHolder.getTextHeader(holder).setTextColor(colorTitle);
            ViewHolder.getLayoutRow(holder).setBackgroundResource(theme.getBackgroundResource());

            // 10 dp of padding left and right and 5 dp top and bottom, converted to pixels for
            // this screen's density.
            ViewHolder.getTextHeader(holder).setPadding(theme.getDP(10), theme.getDP(5),
                    theme.getDP(10), theme.getDP(5));

        } else {
            ModelSettings item = items.get(position);
            ViewHolder.getImageIcon(holder).setImageResource(item.getIcon());
            ViewHolder.getTextTitle(holder).setText(item.getTitle());
            ViewHolder.getTextExplanation(holder).setText(item.getDetails());

            int rowTextColor = theme.getRowTextColor();

            // Set colors
            theme.changeDrawableColor(ViewHolder.getImageIcon(holder), rowTextColor);
            ViewHolder.getTextTitle(holder).setTextColor(rowTextColor);
            ViewHolder.getTextExplanation(holder).setTextColor(theme.getRowTextDiscreteColor());
            ViewHolder.getLayoutRow(holder).setBackgroundResource(theme.getRowBackgroundResource());
        }

        // Both row types have a divider line that takes the screen background, so this runs after
        // either branch.
        ViewHolder.getViewLine(holder).setBackgroundResource(theme.getBackgroundResource());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_SECTION) {
            // Inflating against the parent without attaching it gives the row the RecyclerView's
            // layout params and leaves the attaching to RecyclerView.
            return new ViewHolder(inflater.inflate(R.layout.row_settings_header, parent, false));

        } else {
            return new ViewHolder(inflater.inflate(R.layout.row_settings, parent, false));
        }
    }



    // Inner class

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layoutRow;

        private final ImageView imageIcon;

        private final TextView textHeader;
        private final TextView textTitle;
        private final TextView textExplanation;

        private final View viewLine;


        /**
         * Every id is looked up whichever layout was inflated; findViewById returns null for an id
         * the layout lacks, so only the fields that match the holder's view type may be used,
         * which is what onBindViewHolder does.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            layoutRow = itemView.findViewById(R.id.layoutRow);

            imageIcon = itemView.findViewById(R.id.imageIcon);

            textHeader = itemView.findViewById(R.id.textHeader);
            textTitle = itemView.findViewById(R.id.textTitle);
            textExplanation = itemView.findViewById(R.id.textExplanation);

            viewLine = itemView.findViewById(R.id.viewLine);
        }


        /**
         * Static accessors take the holder as an argument instead of being instance getters; the
         * fields stay private to this class.
         */
        public static ImageView getImageIcon(ViewHolder holder) {
            return holder.imageIcon;
        }

        public static LinearLayout getLayoutRow(ViewHolder holder) {
            return holder.layoutRow;
        }

        public static TextView getTextExplanation(ViewHolder holder) {
            return holder.textExplanation;
        }

        public static TextView getTextHeader(ViewHolder holder) {
            return holder.textHeader;
        }

        public static TextView getTextTitle(ViewHolder holder) {
            return holder.textTitle;
        }

        public static View getViewLine(ViewHolder holder) {
            return holder.viewLine;
        }
    }

}
