package selnoVo;

import unnamed.Action;

final class BattleResetAction
    implements Action {

    private ShopScreen board;

    BattleResetAction(ShopScreen board) {
        this.board = board;
    }

    /**
     * The reset is static, so the stored board is not used.
     */
    public final void execute() {
        ShopScreen.reset();
    }
}
