package selnoVo;

import unnamed.Action;

final class BattleSelectAction
    implements Action {

    private GameConfig battle;

    BattleSelectAction(GameConfig battle) {
        this.battle = battle;
    }

    public final void execute() {
        // Passes the bound config to the static select.
        GameConfig.select( battle );
    }
}
