package selnoVo;

final class AddFriendAction implements unnamed.Action {
    private final unnamed.PlayerInfo player;

    AddFriendAction(ShopScreen board, unnamed.PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        // Asks the server to add the player as a friend by id, then shows their name.
        unnamed.MessageSender.getInstance().addFriendById(this.player.id);
        GameApp.showToast((new StringBuffer()).append("Đang thêm ").append(this.player.name).toString());
    }
}
