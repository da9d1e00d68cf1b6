/*
 * Drives the inbox and the friends list of the game, logged in as "an", while a second player "bo"
 * speaks the wire protocol over a plain socket through Peer. The class setup starts the local
 * server, logs the game in and connects bo once. All five tests share that server, the game's
 * state and bo's queue of answers, and they run in name order, so messages left by one test are
 * still in the inbox for the next. receive has bo send a message, opens the inbox from the menu
 * and selects the new row. The other steps work by simulated key presses and check the outcome
 * with shown.
 */
package selnoVo;

import static org.junit.Assert.*;
import static selnoVo.GameHarness.*;

import java.io.DataInputStream;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.Message;
import unnamed.PlayerInfo;

/**
 * Inbox and friends list against the stand-in: the game is "an"; "bo" is a plain socket.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsInboxTest {
    /**
     * ShopTest and LoginTest start their servers on other ports, so each class talks to a server
     * of its own.
     */
    private static final int PORT = 20401;
    private static Process server;
    private static Peer bo;

    /** Runs the logged-in menu's entry (0 rooms .. 4 gun shop) by keys. */
    static void entry(int n) throws Exception {
        // Clearing any dialog and the popup first makes the presses below reach the logged-in
        // menu.
        GameApp.closeDialog();
        GameApp.menu.visible = false;
        GameApp.mainMenu.showLoggedIn();
        // Key 1 steps one entry down and key 4 opens the highlighted one, so entry(2) presses 1
        // twice and opens the third entry, the inbox that receive asserts.
        for (int i = 0; i < n; i++) press(1);
        press(4);
    }

    /**
     * The text must match exactly: any other message, or none, makes waitFor fail after its 10
     * second limit.
     */
    static void shown(String text) throws Exception {
        waitFor(() -> GameApp.activeDialog == GameApp.messageDialog && text.equals(GameApp.messageDialog.text));
    }

    @BeforeClass
    public static void up() throws Exception {
        // The server must listen before the game logs in, and bo connects last, after the game has
        // its player id.
        server = startServer(PORT);
        logIn(PORT, "an");
        bo = new Peer(PORT, "bo");
    }

    @AfterClass
    public static void down() {
        server.destroy();
    }

    /** bo writes to an; the inbox, opened from the menu, selects the new message. */
    private static Message receive(String text) throws Exception {
        final MessageListScreen inbox = GameApp.inboxScreen;
        // The count is taken before sending, so the new message lands at index n; for example,
        // with 2 earlier messages it is at index 2.
        final int n = inbox.messages.size();
        // Type 5 carries the receiver's id and the text; the inbox grows even while another screen
        // is shown.
        bo.send(5, TerrainMidlet.localPlayer.id, text);
        waitFor(() -> inbox.messages.size() == n + 1);
        entry(2);
        assertSame(inbox, GameApp.currentScreen);
        // The selection is set directly rather than by keys, because earlier tests leave a varying
        // number of rows above.
        inbox.selectedIndex = n;
        return (Message) inbox.messages.elementAt(n);
    }

    @Test
    public void a_privateMessageArrivesUnread() throws Exception {
        Message m = receive("chao an");
        assertEquals("bo", m.name);
        assertEquals("chao an", m.text);
        assertEquals(bo.id, m.senderId);
        // A message stays unread until it is viewed; b_viewReplyThenClose checks that viewing sets
        // the flag.
        assertFalse(m.read);
    }

    @Test
    public void b_viewReplyThenClose() throws Exception {
        Message m = receive("ban o dau");
        // With a cooldown left by an earlier send, the reply would be refused, as e_rules shows.
        GameApp.messageCooldown = 0;
        press(5);
        shown("ban o dau");
        assertTrue(m.read);
        // A second key 5 on the open message starts a reply and shows the input dialog.
        press(5);
        assertSame(GameApp.inputDialog, GameApp.activeDialog);
        GameApp.inputDialog.input.setText("o nha");
        press(4);
        shown("Đã gửi tin.");
        // bo gets the reply as type 5 with the sender's id, the sender's name and the text, read
        // in that order.
        DataInputStream got = bo.await(5);
        assertEquals(TerrainMidlet.localPlayer.id, got.readInt());
        assertEquals("an", got.readUTF());
        assertEquals("o nha", got.readUTF());
        press(4);
        // Key 4 closes the sent notice and key 6 leaves the inbox for the main menu.
        press(6);
        waitFor(() -> GameApp.currentScreen == GameApp.mainMenu);
    }

    @Test
    public void c_menuAddsSenderAsFriend() throws Exception {
        receive("ket ban nhe");
        // Key 4 opens the message's popup, and three steps down reach its fourth item, which adds
        // the sender as a friend.
        press(4);
        for (int i = 0; i < 3; i++) press(1);
        press(4);
        shown("Đã thêm vào danh sách bạn bè.");
        assertSame(GameApp.inboxScreen, GameApp.currentScreen);
        press(4);
    }

    @Test
    public void d_friendsAddMessagePageDelete() throws Exception {
        final PlayerListScreen list = GameApp.friendScreen;
        entry(1);
        // The list loads from the server, so the test waits for the screen and for no dialog
        // before it uses the menu.
        waitFor(() -> GameApp.currentScreen == list && GameApp.activeDialog == null);
        press(5);
        // The second popup item asks for a name in the input dialog.
        press(1);
        press(4);
        GameApp.inputDialog.input.setText("bo");
        press(4);
        shown("Đã thêm vào danh sách bạn bè.");
        // The list object is kept so the wait below only passes once a reloaded list replaces it.
        final Object before = list.items;
        press(4);
        waitFor(() -> GameApp.activeDialog == null && list.items != before && list.items.size() == 1);
        PlayerInfo friend = (PlayerInfo) list.items.elementAt(0);
        assertEquals("bo", friend.name);
        assertTrue(friend.ready);
        GameApp.messageCooldown = 0;
        // The first popup item writes to the selected friend; the cooldown is cleared again
        // because b_viewReplyThenClose sent a message.
        press(5);
        press(4);
        GameApp.inputDialog.input.setText("di choi");
        press(4);
        shown("Đã gửi tin.");
        assertEquals(TerrainMidlet.localPlayer.id, bo.await(5).readInt());
        press(4);
        // Key 3 turns to page 1, which is empty with one friend, and key 2 turns back to page 0.
        press(3);
        waitFor(() -> GameApp.activeDialog == null && list.items.size() == 0 && list.page == 1);
        press(2);
        waitFor(() -> GameApp.activeDialog == null && list.items.size() == 1 && list.page == 0);
        press(5);
        // Two steps down reach the third popup item, which removes the friend.
        press(1);
        press(1);
        press(4);
        shown("Đã xóa khỏi danh sách bạn bè.");
        press(4);
        waitFor(() -> GameApp.activeDialog == null && list.items.size() == 0);
    }

    @Test
    public void e_rules() throws Exception {
        MessageListScreen inbox = GameApp.inboxScreen;
        receive("lan nua");
        // a second send inside the cooldown is refused
        GameApp.messageCooldown = 150;
        new SendMessageAction(inbox).execute();
        shown("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
        // an empty text is not sent
        GameApp.messageCooldown = 0;
        // The send action opens the input dialog, and confirming it with no text keeps the dialog
        // open; the cooldown staying 0 shows that nothing was sent.
        new SendMessageAction(inbox).execute();
        new SendMessageConfirmAction(inbox).execute();
        assertSame(GameApp.inputDialog, GameApp.activeDialog);
        assertEquals(0, GameApp.messageCooldown);
        GameApp.closeDialog();
        // one's own message is not added as a friend
        Message own = new Message();
        own.senderId = TerrainMidlet.localPlayer.id;
        inbox.messages.addElement(own);
        inbox.selectedIndex = inbox.messages.size() - 1;
        // For a message whose sender is the local player, the action shows no dialog at all.
        new AddFriendFromMessageAction(inbox).execute();
        assertNull(GameApp.activeDialog);
        // delete takes the selected row, delete all the rest
        new DeleteMessageAction(inbox).execute();
        assertFalse(inbox.messages.contains(own));
        new ClearAllMessagesAction(inbox).execute();
        assertEquals(0, inbox.messages.size());
    }
}
