package selnoVo;

import unnamed.Action;

final class BattleMenuAction
    implements Action {

    private ShopScreen board;

    BattleMenuAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // Opens the host's board settings. The stored board is not used.
        ShopScreen.openMenu();
    }
}
