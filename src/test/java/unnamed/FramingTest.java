/*
 * Checks the client's wire framing against a loopback server socket owned by the test. Each test
 * makes the client send a changeMode frame, reads the four raw bytes and asserts them, then writes
 * them back and waits for the client's mode to change. The second test first pushes a key packet,
 * waits for encryption, and then decodes and re-encodes the frame by XOR with the chained key.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selnoVo.GameHarness;
import selnoVo.ShopScreen;

/**
 * The test plays the server on a loopback socket: it reads the client's frames and echoes them
 * back. Type 73 (changeMode) is sent and read with the same payload, one byte.
 */
public class FramingTest {
    private ServerSocket server;
    private Socket peer;
    private DataInputStream in;
    private OutputStream out;
    private final Connection connection = Connection.getInstance();

    @Before
    public void connect() throws Exception {
        GameHarness.start();
        // Port 0 lets the system pick a free port. The backlog of one holds the client's
        // connection between connect and accept.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Connection.close(connection);
        assertTrue(connection.connect("127.0.0.1", server.getLocalPort()));
        peer = server.accept();
        in = new DataInputStream(peer.getInputStream());
        out = peer.getOutputStream();
    }

    @After
    public void disconnect() throws Exception {
        Connection.close(connection);
        peer.close();
        server.close();
    }

    /**
     * Every frame here is four bytes: the type, a big-endian two-byte length of 1, and the
     * one-byte mode.
     */
    private byte[] readFrame() throws Exception {
        byte[] frame = new byte[4];
        in.readFully(frame);
        return frame;
    }

    private static void waitForMode(final int mode) throws Exception {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return ShopScreen.gameMode == mode;
            }
        });
    }

    @Test
    public void sentFrameReadsBack() throws Exception {
        // The mode is set to the other value first, so waitForMode(1) can only pass once the
        // echoed frame has been handled.
        ShopScreen.gameMode = 0;
        MessageSender.getInstance().changeMode((byte) 1);
        byte[] frame = readFrame();
        assertArrayEquals(new byte[] { 73, 0, 1, 1 }, frame);
        out.write(frame);
        waitForMode(1);
    }

    @Test
    public void keyPacketEncodesBothWays() throws Exception {
        ShopScreen.gameMode = 1;
        // -27: length 3, key bytes 5, 6, 7; the client chains them into 5, 3, 4
        out.write(new byte[] { -27, 0, 4, 3, 5, 6, 7 });
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return connection.encrypted;
            }
        });
        byte[] key = { 5, 3, 4 };
        MessageSender.getInstance().changeMode((byte) 0);
        byte[] frame = readFrame();
        for (int i = 0; i < frame.length; i++) {
            // Using i % 3 reuses key[0] for the fourth byte. The wire frame 76, 3, 5, 5 XORed with
            // 5, 3, 4, 5 gives 73, 0, 1, 0.
            frame[i] ^= key[i % 3];
        }
        assertArrayEquals(new byte[] { 73, 0, 1, 0 }, frame);
        // encoded again from the start of the client's read key stream
        for (int i = 0; i < frame.length; i++) {
            frame[i] ^= key[i % 3];
        }
        out.write(frame);
        waitForMode(0);
    }
}
