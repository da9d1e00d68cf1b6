package selnoVo;

import unnamed.Action;

final class BattleSelectAction
    implements Action {

    private ShopScreen board;

    BattleSelectAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // Opens the popup of the player under the board's cursor.
        ShopScreen.select( board );
    }
}
