/*
 * An immutable entry of a language list: a code, the value shown for it, and whether it is
 * selected.
 */
package mic.app.gastosdiarios.models;

public class ModelLanguage {
    private final String code;
    private final String value;
    private final boolean selected;

    public ModelLanguage(String code, String value, boolean selected) {
        this.code = code;
        this.value = value;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}
