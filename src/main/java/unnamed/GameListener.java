/*
 * Routes the dispatcher's server events to the screens held on GameApp, or to a message box when
 * no screen shows them. One shared instance is created lazily by getListener. A new connection
 * logs in with the name and password typed on the account screen. A timeout or a disconnect runs
 * one path: close the connection, clear training mode, reset the main menu, and return to the
 * account form with a message over it. The remaining handlers update a single screen or build one
 * line of text for a message box.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameApp;
import selnoVo.TerrainMidlet;

/**
 * Takes what the dispatcher reads from the server to the screen it belongs to; what no screen
 * shows goes into a message box.
 */
public final class GameListener {
    private static GameListener listener;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static GameListener getListener() {
        if (listener == null) {
            listener = new GameListener();
        }
        return listener;
    }

    /**
     * The "server" system property, "host:port", or null.
     */
    public static String getServerAddress() {
        return System.getProperty("server");
    }

    public void onConnected() {
        // The account screen's fields must hold the name and password when the connection opens;
        // "1.0" goes along as the third login argument.
        MessageSender.getInstance().login(GameApp.accountScreen.name.getText(), GameApp.accountScreen.passwordField.getText(), "1.0");
    }

    public void onTimeout() {
        lost("Không thể kết nối đến máy chủ.");
    }

    public void onDisconnect() {
        lost("Mất kết nối với máy chủ.");
    }

    /**
     * The account form is shown before the message, so the message box opens over the form and not
     * over the reset menu.
     */
    private void lost(String text) {
        // Closed first, so the main menu behind the form goes back to its first page.
        Connection.close(Connection.getInstance());
        selnoVo.BattleScreen.trainingMode = false;
        GameApp.mainMenu.reset();
        GameApp.accountScreen.show();
        GameApp.showMessage(text);
    }

    public void onLoggedIn() {
        // The local player's name comes from the account field, not from the server's reply.
        TerrainMidlet.localPlayer.name = GameApp.accountScreen.name.getText();
        // Closes whatever dialog is open, such as a wait box, before the menu switches to its
        // logged-in page.
        GameApp.closeDialog();
        GameApp.mainMenu.showLoggedIn();
        GameApp.mainMenu.showSecondMessage();
    }

    public void onLoginError(String text) {
        GameApp.showMessage(text);
    }

    public void onPrivateMessage(UserInfo info) {
        Message message = new Message();
        message.senderId = info.id;
        message.name = info.senderName;
        message.text = info.content;
        // Each message takes 40 px of list: with 10 messages on a 320 px screen, the next line
        // sets maxScroll to 400 - 220 = 180, and it goes negative while every message fits.
        GameApp.inboxScreen.messages.addElement(message);
        // As DeleteMessageAction computes it; the list scrolls no further than this.
        GameApp.inboxScreen.maxScroll = GameApp.inboxScreen.messages.size() * 40 - (GameApp.screenHeight - 100);
    }

    public void onChatMessage(String text, int seat) {
        // Chat goes into the battle's own log only while the battle screen is current; anywhere
        // else the board screen turns the seat into a name for the box.
        if (GameApp.currentScreen == GameApp.gameScreen) {
            GameApp.gameScreen.addMessage(seat, text);
        } else {
            GameApp.showMessage(GameApp.boardScreen.getPlayerName(seat) + ": " + text);
        }
    }

    public void onServerMessage(String text) {
        GameApp.showMessage(text);
    }

    public void onNotice(String text) {
        GameApp.showMessage(text);
    }

    public void onKick(int playerId) {
        // A kick aimed at another player does nothing here.
        if (playerId == TerrainMidlet.localPlayer.id) {
            // Back to the board list as after leaving; an answer to a request here would close
            // the message before it is read.
            GameApp.boardScreen.players.removeAllElements();
            GameApp.boardListScreen.show();
            GameApp.showMessage("Bạn đã bị mời ra khỏi bàn.");
        }
    }

    public void onReadyChanged(int playerId, boolean ready) {
        GameApp.boardScreen.setReady(playerId, ready);
    }

    public void onFriendList(Vector players) {
        GameApp.closeDialog();
        GameApp.friendScreen.setItems(players);
    }

    public void onBoardPlayers(byte maxPlayers, Vector players) {
        GameApp.closeDialog();
        GameApp.boardScreen.setMaxPlayers(maxPlayers, players);
    }

    public void onAddFriendResult(byte result) {
        // Only a result of 1 counts as success; any other byte shows the failure text.
        GameApp.friendScreen.showResult(result == 1 ? "Đã thêm vào danh sách bạn bè." : "Không thể thêm người này.");
    }

    public void onDeleteFriendResult(byte result) {
        GameApp.friendScreen.showResult(result == 1 ? "Đã xóa khỏi danh sách bạn bè." : "Không thể xóa người này.");
    }

    public void onTransaction(String account, boolean isReceiver, String amount, String description) {
        GameApp.showMessage(account + (isReceiver ? " nhận " : " gửi ") + amount + ". " + description);
    }

    public void onNameList(Vector players) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < players.size(); i++) {
            // A separator comes before every name but the first, so ["an", "bo"] gives "an, bo",
            // and an empty list shows an empty box.
            text.append(i == 0 ? "" : ", ").append(((PlayerInfo) players.elementAt(i)).name);
        }
        GameApp.showMessage(text.toString());
    }

    public void onFileChunk(FileChunk chunk) {
        GameApp.showMessage("Dữ liệu " + chunk.index + ": " + chunk.data.length + " byte");
    }

    public void onServerList(Vector servers) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < servers.size(); i++) {
            ServerEntry entry = (ServerEntry) servers.elementAt(i);
            // Every entry ends in ". ", so the text ends with a space.
            text.append(entry.name).append(": ").append(entry.address).append(". ");
        }
        GameApp.showMessage(text.toString());
    }

    public void onNameReceived(String name) {
        GameApp.showMessage(name);
    }

    public void onSubnameReceived(String subname) {
        GameApp.showMessage(subname);
    }

    public void onAccountInfo(String username, String password) {
        GameApp.accountScreen.name.setText(username);
        GameApp.accountScreen.passwordField.setText(password);
        // The confirm field gets the same password, so both fields match.
        GameApp.accountScreen.confirmField.setText(password);
    }

    public void onPlayerSuccess(int playerId, byte success) {
        // Any non-zero byte counts as success.
        GameApp.showMessage("Người chơi " + playerId + (success != 0 ? ": thành công." : ": không thành công."));
    }
}
