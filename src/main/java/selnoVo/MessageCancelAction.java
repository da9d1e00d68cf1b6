package selnoVo;

/**
 * Cancel of the friends list's message box.
 */
final class MessageCancelAction implements unnamed.Action {
    MessageCancelAction(PlayerListScreen list) {
    }

    public final void execute() {
        GameApp.closeDialog();
    }
}
