package selnoVo;

final class AddFriendAction implements unnamed.Action {
    private final unnamed.PlayerInfo player;

    AddFriendAction(ShopScreen shop, unnamed.PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        // Sends the player's id through sendSetMap, then shows their name.
        unnamed.GameMessageSender.getInstance().sendSetMap(this.player.id);
        GameApp.showNotice((new StringBuffer()).append("Đang thêm ").append(this.player.name).toString());
    }
}
