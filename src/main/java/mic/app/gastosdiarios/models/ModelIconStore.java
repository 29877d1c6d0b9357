package mic.app.gastosdiarios.models;

/** An icon pack of the store: product id, title and image resources, and whether it is owned. */
public class ModelIconStore {
    private final String id;
    private final int title;
    private final int image;
    /**
     * The only mutable field, so ownership can change without rebuilding the item.
     */
    private boolean purchased;

    public ModelIconStore(String id, int title, int image, boolean purchased) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.purchased = purchased;
    }

    public String getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
