package app.com.boxit4me.items;

/**
 * Event posted on the EventBus when a toolbar fragment goes away, so the fragments still started
 * rebuild their toolbar.
 */
public class ItemBO {

    private String title;
    private String value;

    public ItemBO(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
