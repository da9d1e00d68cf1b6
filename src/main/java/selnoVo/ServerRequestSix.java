package selnoVo;

// The host's "6 người" choice: asks the server for a 6-player board
final class ServerRequestSix implements unnamed.Action {

    ServerRequestSix(ShopScreen board) {
    }

    public final void execute() {
        // Always asks for 6 players.
        unnamed.MessageSender.getInstance().setMaxPlayers(6);
    }
}
