package unnamed;

/**
 * A private message as it arrives: the sender's id and name, and the text.
 */
public final class UserInfo {
    public int id;
    public String senderName;
    public String content;
}
