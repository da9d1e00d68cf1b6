/*
 * Acts as a second player over a plain socket: the constructor connects, starts its own reader
 * thread, logs in with a type 1 request and keeps the id from the type 3 answer. Every frame, in
 * both directions, is one type byte, an unsigned short length and the payload. The reader thread
 * appends each incoming frame to got, and await takes frames off its front on the test thread.
 */
package selnoVo;

import java.io.*;
import java.net.Socket;
import java.util.Vector;

/** A second player on a plain socket, logged in as name: sends requests and keeps every answer (type, payload). */
final class Peer extends Thread {
    final Socket socket;
    /**
     * The reader thread and the test thread both use this list, so it is a synchronized Vector.
     */
    final Vector got = new Vector();
    final int id;

    Peer(int port, String name) throws Exception {
        socket = new Socket("127.0.0.1", port);
        // As a daemon, the reader thread does not keep the JVM alive after the tests end.
        setDaemon(true);
        // The reader starts before the login is sent, so the type 3 answer cannot be missed.
        start();
        send(1, name, "pw", "1.0");
        id = await(3).readInt();
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int type = in.readByte();
                // The length is read unsigned, from 0 to 65535.
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                got.addElement(new Object[] { type, payload });
            }
        } catch (IOException e) {
        }
    }

    void send(int type, Object... fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        for (Object f : fields) {
            // Boxed type picks the encoding, and anything else is cast to Integer; for example,
            // send(16, true) writes a one-byte payload after the header.
            if (f instanceof String) out.writeUTF((String) f);
            else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
            else if (f instanceof Byte) out.writeByte((Byte) f);
            else if (f instanceof Short) out.writeShort((Short) f);
            else out.writeInt((Integer) f);
        }
        DataOutputStream sock = new DataOutputStream(socket.getOutputStream());
        sock.writeByte(type);
        sock.writeShort(buf.size());
        buf.writeTo(sock);
    }

    /** The first kept answer of this type, which is dropped with all before it. */
    DataInputStream await(int type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            while (got.size() > 0) {
                // Frames of other types are removed for good, so an answer that came before the
                // awaited one is lost to later calls.
                Object[] m = (Object[]) got.remove(0);
                if ((Integer) m[0] == type) return new DataInputStream(new ByteArrayInputStream((byte[]) m[1]));
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer " + type);
    }

    /** Sits down in board b of room, once the board answers. */
    void join(int room, int b) throws Exception {
        send(7, (byte) room);
        send(8, (byte) b, (byte) 0, "");
        // Waiting for type 8 keeps the next request from going out before the seat is taken.
        await(8);
    }
}
