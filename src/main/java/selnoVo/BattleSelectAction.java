package selnoVo;

import unnamed.Action;

final class BattleSelectAction
    implements Action {

    private ShopScreen battle;

    BattleSelectAction(ShopScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        // Passes the bound config to the static select.
        ShopScreen.select( battle );
    }
}
