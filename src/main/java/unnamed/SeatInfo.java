package unnamed;

/**
 * One room of the room list.
 */
public final class SeatInfo {
    public byte roomId;
    public byte freeCount;
    public byte type;
}
