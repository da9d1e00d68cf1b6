package selnoVo;

import java.util.Vector;

import unnamed.Item;
import unnamed.SeatInfo;

/**
 * The rooms (case 6); fire asks for the chosen room's boards.
 */
public final class RoomListScreen extends ListScreen {
    /**
     * The room whose boards were asked for last: leaving a board asks for them again.
     */
    byte roomId;

    RoomListScreen() {
        super("PHÒNG CHƠI");
        this.leftItem = new Item("Chọn", null);
        this.rightItem = new Item("Trở về", new ResumeAction(GameApp.mainMenu));
    }

    public final void setRooms(Vector rooms) {
        this.items = rooms;
        if (this.selectedIndex >= rooms.size()) {
            this.selectedIndex = 0;
        }
    }

    final String rowText(Object row) {
        SeatInfo room = (SeatInfo) row;
        return "Phòng " + (room.roomId + 1) + "   còn " + room.freeCount + " chỗ trống";
    }

    public final void handleInput() {
        if ((keyPressed[4] || keyPressed[5]) && this.items.size() > 0) {
            resetKeys();
            // The wait box first: the answer, which closes it, may come back at once.
            GameApp.showToast("Lấy danh sách bàn...");
            this.roomId = ((SeatInfo) this.items.elementAt(this.selectedIndex)).roomId;
            unnamed.MessageSender.getInstance().requestBoardList(this.roomId);
        }
        super.handleInput();
    }
}
