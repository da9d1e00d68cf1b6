package selnoVo;

// The host's "4 người" choice: asks the server for a 4-player board
final class ServerRequestFour implements unnamed.Action {

    ServerRequestFour(ShopScreen board) {
    }

    /**
     * Always asks for 4 players.
     */
    public final void execute() {
        unnamed.MessageSender.getInstance().setMaxPlayers(4);
    }
}
