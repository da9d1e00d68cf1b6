/*
 * Calls the owner's openMode with 0 and the static MenuScreen.modeId.
 */
package selnoVo;

final class StartGameAction implements unnamed.Action {
    private MenuScreen owner;

    StartGameAction(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.openMode(0, MenuScreen.modeId);
    }
}
