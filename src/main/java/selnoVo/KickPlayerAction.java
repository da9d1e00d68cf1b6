/*
 * Host action on a board slot: asks the server to kick a player who is not ready, then blanks that
 * slot's PlayerInfo locally.
 */
package selnoVo;

final class KickPlayerAction implements unnamed.Action {
    private final unnamed.PlayerInfo player;

    KickPlayerAction(ShopScreen board, unnamed.PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        // A ready player cannot be kicked; only a message is shown.
        if(this.player.ready) {
            GameApp.showMessage("Không thể kick vì người này đã sẵn sàng");
        } else {
            unnamed.MessageSender.getInstance().kick(this.player.id);
            this.player.id = -1;
            this.player.name = "";
            this.player.setStatus(0);
        }
    }
}
