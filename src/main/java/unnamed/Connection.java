package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The one socket to the game server. A frame is a type byte, an unsigned 16-bit big-endian length
 * and the payload, both ways; once the server sends its key (type -27) every byte is XORed with
 * the key bytes in turn.
 */
public final class Connection {
    private static Connection instance;
    private SocketConnection socket;
    DataInputStream input;
    private DataOutputStream output;
    GameMessageDispatcher dispatcher;
    boolean connected;
    boolean encrypted;
    byte[] key;
    private int readIndex;
    private int writeIndex;
    long startTime;
    public long receivedBytes;

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public final void setDispatcher(GameMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Opens socket://host:port and starts the reader thread; false when it cannot connect.
     */
    public final synchronized boolean connect(String host, int port) {
        // A live connection (the server refused a login on it) is kept for the retry: its reader
        // thread sees only this shared state, and closing it here would make that thread report
        // the new connection as dropped.
        if (this.connected) {
            return true;
        }
        close(this);
        try {
            this.socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            this.input = this.socket.openDataInputStream();
            this.output = this.socket.openDataOutputStream();
        } catch (Exception e) {
            this.socket = null;
            return false;
        }
        this.encrypted = false;
        this.key = null;
        this.readIndex = 0;
        this.writeIndex = 0;
        this.connected = true;
        this.startTime = System.currentTimeMillis();
        new Thread(new MessageReader(this)).start();
        return true;
    }

    public final synchronized void sendMessage(Packet packet) {
        if (!this.connected) {
            return;
        }
        try {
            byte[] payload = packet.payload();
            byte[] frame = new byte[payload.length + 3];
            frame[0] = packet.type;
            frame[1] = (byte) (payload.length >> 8);
            frame[2] = (byte) payload.length;
            System.arraycopy(payload, 0, frame, 3, payload.length);
            if (this.encrypted) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = (byte) (frame[i] ^ this.key[this.writeIndex++ % this.key.length]);
                }
            }
            this.output.write(frame);
            this.output.flush();
        } catch (Exception e) {
            close(this);
        }
    }

    static byte decode(Connection connection, byte b) {
        return (byte) (b ^ connection.key[connection.readIndex++ % connection.key.length]);
    }

    static SocketConnection getSocket(Connection connection) {
        return connection.socket;
    }

    /**
     * Closes the socket; the reader thread then ends without reporting a drop.
     */
    public static void close(Connection connection) {
        connection.connected = false;
        try {
            if (connection.socket != null) {
                connection.input.close();
                connection.output.close();
                connection.socket.close();
            }
        } catch (Exception e) {
        }
        connection.socket = null;
    }
}
