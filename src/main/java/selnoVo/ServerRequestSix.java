package selnoVo;

// Slot request action - sends slot index 6 to server
final class ServerRequestSix implements unnamed.Action {

    ServerRequestSix(ShopScreen shop) {
    }

    public final void execute() {
        // Always sends the fixed slot index 6.
        unnamed.MessageSender.getInstance().changeTeam(6);
    }
}
