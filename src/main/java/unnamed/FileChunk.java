package unnamed;

/**
 * A numbered piece of data the server sends.
 */
public final class FileChunk {
    public short index;
    public byte[] data;
}
