package unnamed;

/**
 * The Yes of the server's confirm box (case 63): asks the phone, through the MIDlet's
 * platformRequest, to send the text data to the number to.
 */
final class ReplyCallback implements Action {
    private String data;
    private String to;

    ReplyCallback(GameMessageDispatcher dispatcher, String data, String to) {
        this.data = data;
        this.to = to;
    }

    public final void execute() {
        try {
            selnoVo.TerrainMidlet.instance.platformRequest("sms:" + this.to + "?body=" + this.data);
        } catch (Exception e) {
            selnoVo.GameApp.showMessage("Không thể gửi tin.");
        }
    }
}
