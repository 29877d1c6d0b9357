/*
 * An immutable list row of plain text with a checked flag, both fixed at construction.
 */
package mic.app.gastosdiarios.models;

public class ModelSimpleText {
    private final String text;
    private final boolean checked;

    public ModelSimpleText(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
