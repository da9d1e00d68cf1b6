/*
 * Reads a number from the shared input dialog, checks it against the local player's money, sends
 * it as the bet, and then clears the ready flag of every player on the board.
 */
package selnoVo;

final class BuyQuantityAction implements unnamed.Action {
    private ShopScreen board;

    BuyQuantityAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        try {
            int amount;
            // A negative amount returns with the dialog still open. Non-numeric text throws inside
            // the try and is ignored, which also leaves the dialog open.
            if((amount = Integer.parseInt(GameApp.inputDialog.input.getText())) < 0) {
                return;
            }

            GameApp.closeDialog();
            // Example: with 500 money, entering 600 closes the dialog and shows the limit message,
            // and no bet is sent.
            if(amount > TerrainMidlet.localPlayer.money) {
                GameApp.showMessage((new StringBuffer()).append("Bạn chỉ có ").append(TerrainMidlet.localPlayer.money).append(" xu. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString());
                return;
            }

            unnamed.MessageSender.getInstance().setBet(amount);

            for(int i = 0; i < this.board.players.size(); i++) {
                ((unnamed.PlayerInfo) this.board.players.elementAt(i)).ready = false;
            }
        } catch(Exception e) {
        }
    }
}
