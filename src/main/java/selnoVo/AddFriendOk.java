package selnoVo;

/**
 * OK of the add-friend box: asks the server to add the typed name.
 */
final class AddFriendOk implements unnamed.Action {
    AddFriendOk(PlayerListScreen list) {
    }

    public final void execute() {
        String name = GameApp.inputDialog.input.getText();
        if (name.length() > 0) {
            GameApp.showToast("Đang thêm...");
            unnamed.MessageSender.getInstance().addFriend(name);
        }
    }
}
