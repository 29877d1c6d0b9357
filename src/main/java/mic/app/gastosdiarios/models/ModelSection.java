package mic.app.gastosdiarios.models;

import java.util.List;

/** A titled group of icons; the positions are set by AdapterGallerySectioned. */
public class ModelSection {
    /**
     * These stay 0 until set. Unlike title and list, they can change.
     */
    public int firstPosition;
    public int lastPosition;
    public int sectionedPosition;
    public final String title;
    public final List<ModelIcon> list;

    public ModelSection(String title, List<ModelIcon> list) {
        this.title = title;
        this.list = list;
    }
}
