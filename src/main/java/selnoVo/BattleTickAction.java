package selnoVo;

import unnamed.Action;

final class BattleTickAction
    implements Action {

    private ShopScreen battle;

    BattleTickAction(ShopScreen battle) {
        this.battle = battle;
    }

    /**
     * Forwards to the tick of the bound battle config.
     */
    public final void execute() {
        battle.tick();
    }
}
