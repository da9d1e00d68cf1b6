package selnoVo;

import unnamed.Action;

final class BattleResetAction
    implements Action {

    private ShopScreen battle;

    BattleResetAction(ShopScreen battle) {
        this.battle = battle;
    }

    /**
     * The reset is static, so the stored battle is not used.
     */
    public final void execute() {
        ShopScreen.reset();
    }
}
