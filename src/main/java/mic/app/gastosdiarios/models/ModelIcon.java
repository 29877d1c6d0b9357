/*
 * An immutable pair of an icon's name and its resource id.
 */
package mic.app.gastosdiarios.models;

public class ModelIcon {
    private final String name;
    private final int resource;

    public ModelIcon(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
