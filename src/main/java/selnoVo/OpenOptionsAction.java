/*
 * Menu action that forwards to the owning MenuScreen's openOptions.
 */
package selnoVo;

final class OpenOptionsAction implements unnamed.Action {
    private MenuScreen owner;

    OpenOptionsAction(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.openOptions();
    }
}
