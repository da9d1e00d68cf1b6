package selnoVo;

import unnamed.Action;

final class BattleTickAction
    implements Action {

    private ShopScreen board;

    BattleTickAction(ShopScreen board) {
        this.board = board;
    }

    /**
     * Ready, or for the host the start of the match.
     */
    public final void execute() {
        board.readyOrStart();
    }
}
