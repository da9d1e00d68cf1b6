/*
 * Pushes server messages to the client over one loopback connection, opened once for the whole
 * class, and checks what the client shows or sends back. Each test builds a payload with begin()
 * and frames it with send() as a type byte, a two-byte length and the bytes. It then waits until
 * the expected dialog text appears and closes that dialog, so the next expectation cannot match a
 * stale one. The last test reads the client's reply directly from the accepted socket.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import selnoVo.GameApp;
import selnoVo.GameHarness;

/**
 * Messages the server pushes, written by this test's own loopback socket and read by the client's
 * MessageReader into the real dispatcher and listener.
 */
public class PushedMessagesTest {
    private static Socket server;
    private static DataOutputStream out;

    /**
     * This runs once per class, so every test shares this connection and its streams, and nothing
     * closes them between tests.
     */
    @BeforeClass
    public static void connect() throws Exception {
        GameHarness.start();
        ServerSocket listening = new ServerSocket(0);
        assertTrue(Connection.getInstance().connect("127.0.0.1", listening.getLocalPort()));
        server = listening.accept();
        out = new DataOutputStream(server.getOutputStream());
    }

    /**
     * These fields are shared by begin() and send(). send() frames whatever the last begin()
     * wrote, so each message needs its own begin() first.
     */
    private static DataOutputStream payload;
    private static ByteArrayOutputStream bytes;

    private static DataOutputStream begin() {
        bytes = new ByteArrayOutputStream();
        payload = new DataOutputStream(bytes);
        return payload;
    }

    private static void send(int type) throws Exception {
        out.writeByte(type);
        // The length goes out big-endian in two bytes, the same framing the client reads.
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    private static void expectShown(final String text) throws Exception {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameApp.activeDialog != null && GameApp.activeDialog.text.indexOf(text) >= 0;
            }
        });
        GameApp.closeDialog();
    }

    @Test
    public void serverMessageAndNoticeAreShown() throws Exception {
        begin().writeUTF("Bảo trì lúc 2 giờ");
        send(10);
        expectShown("Bảo trì lúc 2 giờ");
        begin().writeUTF("Chúc mừng năm mới");
        send(17);
        expectShown("Chúc mừng năm mới");
    }

    @Test
    public void playerInfoShowsStatsOrCannotView() throws Exception {
        DataOutputStream p = begin();
        p.writeInt(7);
        p.writeUTF("an");
        p.writeInt(500);
        p.writeInt(1250);
        p.writeInt(4);
        p.writeInt(1);
        p.writeInt(2);
        p.writeInt(3);
        send(34);
        // The level value 1250 shows as 12+50%: the hundreds are the level and the remainder is
        // the percent toward the next level.
        expectShown("Tên: an. Tiền: 500~. Level: 12+50%. Thắng: 4. Thua: 4. Hòa: 2");
        // An id of -1 alone, with no further fields, is enough for the cannot-view message.
        begin().writeInt(-1);
        send(34);
        expectShown("Không thể xem thông tin");
    }

    @Test
    public void confirmNoClosesAndYesAsksThePhoneToSend() throws Exception {
        // The loop runs twice, pressing key 6 and then key 5, each on a fresh confirm dialog.
        // After either press the dialog must be gone.
        for (int key = 6; key >= 5; key--) {
            DataOutputStream p = begin();
            p.writeUTF("Nạp tiền?");
            p.writeUTF("NAP 1000");
            p.writeUTF("8100");
            send(63);
            GameHarness.waitFor(new GameHarness.Condition() {
                public boolean holds() {
                    // This uses equals, not indexOf, so the dialog text must be exactly the first
                    // string, without the second or third.
                    return GameApp.activeDialog != null && "Nạp tiền?".equals(GameApp.activeDialog.text);
                }
            });
            GameHarness.press(key);
            assertNull(GameApp.activeDialog);
        }
    }

    @Test
    public void otherPushesAreShownAndAccountFillsTheForm() throws Exception {
        DataOutputStream p = begin();
        p.writeUTF("an");
        p.writeBoolean(true);
        p.writeUTF("1000");
        p.writeUTF("quà");
        send(35);
        expectShown("an nhận 1000. quà");
        p = begin();
        p.writeUTF("Máy 1");
        p.writeUTF("127.0.0.1:1");
        p.writeUTF("");
        send(44);
        expectShown("Máy 1: 127.0.0.1:1");
        begin().writeUTF("Tên mới");
        send(45);
        expectShown("Tên mới");
        begin().writeUTF("Tên phụ");
        send(46);
        expectShown("Tên phụ");
        p = begin();
        p.writeInt(9);
        p.writeByte(1);
        send(71);
        expectShown("9: thành công");
        p = begin();
        p.writeShort(3);
        p.writeShort(4);
        // The payload is short 3, short 4, then four zero bytes. The shown text carries the 3 and
        // the byte count 4.
        p.write(new byte[4]);
        send(38);
        expectShown("Dữ liệu 3: 4 byte");
        p = begin();
        p.writeUTF("binh");
        p.writeUTF("bi");
        send(48);
        // Waits for the password field, after which the name field must already hold the other
        // string.
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameApp.accountScreen.passwordField.getText().equals("bi");
            }
        });
        assertEquals("binh", GameApp.accountScreen.name.getText());
    }

    @Test
    public void progressIsEchoed() throws Exception {
        DataOutputStream p = begin();
        p.writeByte(42);
        p.writeLong(123456789L);
        send(42);
        DataInputStream in = new DataInputStream(server.getInputStream());
        assertEquals(42, in.readByte());
        // The reply's length of 9 is one byte plus the eight-byte long, the same payload that was
        // sent.
        assertEquals(9, in.readUnsignedShort());
        assertEquals(42, in.readByte());
        assertEquals(123456789L, in.readLong());
    }
}
