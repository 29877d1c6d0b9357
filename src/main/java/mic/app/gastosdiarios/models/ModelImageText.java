package mic.app.gastosdiarios.models;

/** A menu row: an icon and a text, given as a string or as a string resource. */
public class ModelImageText {
    private final int resource;
    private final int string;
    private final String text;
    private final boolean checked;

    /**
     * Built from a string resource, so text stays null.
     */
    public ModelImageText(int resource, int string, boolean checked) {
        this.resource = resource;
        this.string = string;
        this.text = null;
        this.checked = checked;
    }

    /**
     * Built from a text, so string stays 0, a value no resource id takes.
     */
    public ModelImageText(int resource, String text, boolean checked) {
        this.resource = resource;
        this.string = 0;
        this.text = text;
        this.checked = checked;
    }

    public int getResource() {
        return resource;
    }

    public int getString() {
        return string;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
