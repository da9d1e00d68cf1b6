package selnoVo;

final class AddFriendAction implements unnamed.Action {
    private final unnamed.PlayerInfo player;

    AddFriendAction(ShopScreen shop, unnamed.PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        // Sends the player's id through sendSetMap, then shows their name.
        unnamed.MessageSender.getInstance().viewPlayerInfo(this.player.id);
        GameApp.showToast((new StringBuffer()).append("Đang thêm ").append(this.player.name).toString());
    }
}
