package selnoVo;

/**
 * A main-menu entry with no action class of its own; the menu runs it by number.
 */
final class MenuEntryAction implements unnamed.Action {
    private MenuScreen menu;
    private int entry;

    MenuEntryAction(MenuScreen menu, int entry) {
        this.menu = menu;
        this.entry = entry;
    }

    public final void execute() {
        this.menu.runEntry(this.entry);
    }
}
