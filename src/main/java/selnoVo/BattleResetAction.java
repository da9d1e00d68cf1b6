package selnoVo;

import unnamed.Action;

final class BattleResetAction
    implements Action {

    private GameConfig battle;

    BattleResetAction(GameConfig battle) {
        this.battle = battle;
    }

    /**
     * The reset is static, so the stored battle is not used.
     */
    public final void execute() {
        GameConfig.reset();
    }
}
