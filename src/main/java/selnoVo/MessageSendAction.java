package selnoVo;

import unnamed.PlayerInfo;

/**
 * OK of the friends list's message box: sends the text to the selected friend.
 */
final class MessageSendAction implements unnamed.Action {
    private PlayerListScreen list;

    MessageSendAction(PlayerListScreen list) {
        this.list = list;
    }

    public final void execute() {
        PlayerInfo player = (PlayerInfo) this.list.items.elementAt(this.list.selectedIndex);
        SendMessageConfirmAction.send(player.id);
    }
}
