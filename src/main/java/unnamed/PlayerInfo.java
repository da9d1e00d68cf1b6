package unnamed;

/**
 * A player as the server describes one: in a board, a friends list or the local account.
 */
public final class PlayerInfo {
    public int id;
    public String name;
    public int money;
    public byte character;
    public boolean ready;
    /**
     * The seat in the board, or -1.
     */
    public int index = -1;
    public LevelInfo levelInfo = new LevelInfo();

    /**
     * The server's level value holds the level in its hundreds and the percent toward the next in
     * the rest: 1250 is level 12 and 50%.
     */
    public final void setLevel(int value) {
        this.levelInfo.level = value / 100;
        this.levelInfo.percent = value % 100;
    }

    /**
     * 0 empties the seat's state: not ready, no money, level 0.
     */
    public final void setStatus(int status) {
        this.ready = status != 0 && this.ready;
        if (status == 0) {
            this.money = 0;
            setLevel(0);
        }
    }

    public static final class LevelInfo {
        public int level;
        public int percent;
    }
}
