/*
 * Lists a room's boards, one text row each, and joins the selected board on fire or the left soft
 * key. A locked board first opens a password box whose OK is JoinBoardAction.
 */
package selnoVo;

import java.util.Vector;

import unnamed.BoardPlayer;
import unnamed.Item;

/**
 * The boards of a room (case 7): players out of the maximum, lock, bet and title. Fire joins,
 * asking for the password of a locked board first.
 */
public final class BoardStore extends ListScreen {
    private static Vector boards = new Vector();
    public byte maxPlayers;

    BoardStore() {
        super("CHỌN BÀN");
        this.leftItem = new Item("Vào", null);
        this.rightItem = new Item("Trở về", new ShowScreenAction(GameApp.roomListScreen));
    }

    /**
     * Replaces the list that this screen and the static store share. The cursor goes back to 0
     * when it now points past the end, e.g. index 5 with 3 boards.
     */
    public static void setBoards(Vector list) {
        boards = list;
        GameApp.boardListScreen.items = list;
        if (GameApp.boardListScreen.selectedIndex >= list.size()) {
            GameApp.boardListScreen.selectedIndex = 0;
        }
    }

    /**
     * Ids show one-based: board id 2 with 3 of 4 players, locked, bet 100 and title x reads "3.
     * 3/4 [khóa] 100~ x".
     */
    final String rowText(Object row) {
        BoardPlayer board = (BoardPlayer) row;
        return (board.id + 1) + ". " + board.playerCount + "/" + board.maxPlayers + (board.locked ? " [khóa] " : " ") + board.bet + "~ " + board.title;
    }

    public final void handleInput() {
        // The size check keeps fire on an empty list from reading a board that isn't there.
        if ((keyPressed[4] || keyPressed[5]) && boards.size() > 0) {
            resetKeys();
            BoardPlayer board = (BoardPlayer) boards.elementAt(this.selectedIndex);
            if (board.locked) {
                GameApp.inputDialog.show("Mật khẩu bàn:", new JoinBoardAction(board.id), new ClearDialogOneAction(), 0);
                GameApp.activeDialog = GameApp.inputDialog;
            } else {
                new JoinBoardAction(board.id).execute();
            }
        }
        super.handleInput();
    }
}
