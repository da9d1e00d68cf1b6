package unnamed;

/**
 * One board of a room's board list: its players out of its maximum, lock, bet and title.
 */
public final class BoardPlayer {
    public byte id;
    public byte playerCount;
    public byte maxPlayers;
    public boolean locked;
    public int bet;
    public String title;
    public byte extra;
}
