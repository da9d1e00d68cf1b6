package unnamed;

/**
 * One step a menu item, a soft key or a dialog button runs.
 */
public interface Action {
    void execute();
}
