package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.models.ModelSection;

/**
 * The icon packs of the store, owned when ActivityStore has stored true under the pack's id, and
 * the icons a category can take: the basic ones and those of the owned packs.
 */
public class IconFactory {
    /**
     * Drawable resource names, offered to every category whether or not a pack is owned.
     */
    private static final String[] BASIC = {"cat_food", "cat_transport", "cat_home", "cat_health",
            "cat_leisure", "cat_salary", "cat_other"};
    // per pack: its product id, then its icons (the first is its image in the store)
    private static final String[][] PACKS = {
            {"pack_icon_transports", "transport_car", "transport_bus"},
            {"pack_icon_streaming", "streaming_tv", "streaming_music"}};
    /**
     * Index-aligned with PACKS: TITLES[i] names PACKS[i].
     */
    private static final int[] TITLES = {R.string.pack_transports, R.string.pack_streaming};

    private final Context context;
    private final SharedPreferences preferences;

    public IconFactory(Context context) {
        this.context = context;
        preferences = new Functions(context).getSharedPreferences();
    }

    /**
     * Only pack 0's id can be overridden from preferences. Ownership is read under whatever id
     * this returns, so a changed stored id no longer finds the old flag.
     */
    private String getId(int pack) {
        // MainApplication stores the transports pack's product id
        return pack == 0 ? preferences.getString("pack_icon_transports_id", PACKS[0][0]) : PACKS[pack][0];
    }

    private int getDrawable(String name) {
        // 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public List<ModelIconStore> getListIconPack() {
        List<ModelIconStore> list = new ArrayList<>();
        for (int i = 0; i < PACKS.length; i++) {
            list.add(new ModelIconStore(getId(i), TITLES[i], getDrawable(PACKS[i][1]),
                    preferences.getBoolean(getId(i), false)));
        }
        return list;
    }

    private List<ModelIcon> getIcons(String[] names, int first) {
        List<ModelIcon> list = new ArrayList<>();
        // Packs pass 1 to skip the product id at index 0; BASIC passes 0.
        for (int i = first; i < names.length; i++) {
            list.add(new ModelIcon(names[i], getDrawable(names[i])));
        }
        return list;
    }

    public List<ModelSection> getListSections() {
        List<ModelSection> list = new ArrayList<>();
        list.add(new ModelSection(context.getString(R.string.icons_basic), getIcons(BASIC, 0)));
        for (int i = 0; i < PACKS.length; i++) {
            // Packs not owned give no section. The basic section is always first.
            if (preferences.getBoolean(getId(i), false)) {
                list.add(new ModelSection(context.getString(TITLES[i]), getIcons(PACKS[i], 1)));
            }
        }
        return list;
    }
}
