package selnoVo;

import unnamed.Action;

final class BattleJumpAction
    implements Action {

    private ShopScreen battle;

    BattleJumpAction(ShopScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        // Forwards to jump on the bound battle config.
        battle.jump();
    }
}
