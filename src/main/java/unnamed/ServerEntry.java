package unnamed;

/**
 * One server of the server list.
 */
public final class ServerEntry {
    public String name;
    public String address;
    public String description;
}
