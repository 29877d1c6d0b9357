package mic.app.gastosdiarios.activities;

/** What a recording screen does when its save action is taken. */
public interface OnSaveListener {
    /**
     * Called when the screen's save action is taken.
     */
    void save();
}
