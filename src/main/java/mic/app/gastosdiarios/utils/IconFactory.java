package mic.app.gastosdiarios.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.models.ModelIconStore;

// Skeleton: the icon packs ActivityStore lists; its issue (settings) fills it.
public class IconFactory {

    public IconFactory(Context context) {
    }

    public List<ModelIconStore> getListIconPack() {
        return new ArrayList<>();
    }
}
