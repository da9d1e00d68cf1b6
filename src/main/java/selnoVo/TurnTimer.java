package selnoVo;

/**
 * The seconds left in a turn; BattleScreen.update counts them down by the clock. Online only.
 */
final class TurnTimer {
    byte timeLimit;
    boolean running;
    long now;
    long lastTick;
    int secondsLeft;

    final void start() {
        this.secondsLeft = this.timeLimit;
        this.lastTick = System.currentTimeMillis();
        this.running = !BattleScreen.trainingMode;
        TurnState.alertLevel = 0;
    }

    /**
     * Skips the local turn: the timer stops and the server passes the turn on.
     */
    final void skipTurn() {
        this.running = false;
        TurnState.alertLevel = 0;
        Fighter me = EnemyList.getMyPlayer();
        if (me != null) {
            me.state = 0;
        }
        unnamed.MessageSender.getInstance().skipTurn();
    }

    /**
     * Time is up: only the client whose turn it was tells the server.
     */
    final void expire() {
        this.running = false;
        if (EnemyList.isMyTurn()) {
            skipTurn();
        }
    }
}
