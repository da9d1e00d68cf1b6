package selnoVo;

import unnamed.Action;

final class BattleJumpAction
    implements Action {

    private ShopScreen board;

    BattleJumpAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // Switches the board's panel between the item slots and the gun.
        board.togglePanel();
    }
}
