package unnamed;

/**
 * A private message in the inbox.
 */
public final class Message {
    public int senderId;
    public String name;
    public String text;
    public boolean read;
}
