package selnoVo;

final class ViewRankAction implements unnamed.Action {
    private final unnamed.PlayerInfo player;

    ViewRankAction(ShopScreen board, unnamed.PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        // The answer, case 34, shows the player's stats in a message box.
        unnamed.MessageSender.getInstance().requestRank(this.player.id);
    }
}
