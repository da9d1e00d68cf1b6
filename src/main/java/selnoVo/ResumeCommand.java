package selnoVo;

/**
 * Continue: the battle menu is already closed, so nothing more is done.
 */
final class ResumeCommand implements unnamed.Action {
    ResumeCommand(BattleScreen screen) {
    }

    public final void execute() {
    }
}
