package selnoVo;

/**
 * Cancel of the add-friend box.
 */
final class AddFriendCancel implements unnamed.Action {
    AddFriendCancel(PlayerListScreen list) {
    }

    public final void execute() {
        GameApp.closeDialog();
    }
}
