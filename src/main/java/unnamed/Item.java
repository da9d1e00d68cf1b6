package unnamed;

/**
 * A labelled entry of a menu, a soft key or a dialog button, and the action it runs.
 */
public final class Item {
    public String label;
    public Action action;

    public Item(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
