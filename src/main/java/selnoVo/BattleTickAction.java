package selnoVo;

import unnamed.Action;

final class BattleTickAction
    implements Action {

    private GameConfig battle;

    BattleTickAction(GameConfig battle) {
        this.battle = battle;
    }

    /**
     * Forwards to the tick of the bound battle config.
     */
    public final void execute() {
        battle.tick();
    }
}
