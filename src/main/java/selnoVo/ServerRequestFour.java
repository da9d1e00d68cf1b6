package selnoVo;

// Slot request action - sends slot index 4 to server
final class ServerRequestFour implements unnamed.Action {

    ServerRequestFour(ShopScreen shop) {
    }

    /**
     * Always sends the fixed slot index 4.
     */
    public final void execute() {
        unnamed.MessageSender.getInstance().changeTeam(4);
    }
}
