package selnoVo;

import unnamed.Action;

final class BattleMenuAction
    implements Action {

    private ShopScreen battle;

    BattleMenuAction(ShopScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        // Opens the static battle menu. The stored battle is not used.
        ShopScreen.openMenu();
    }
}
