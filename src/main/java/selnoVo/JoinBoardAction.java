package selnoVo;

/**
 * Asks to sit at a board, with the password typed in the input box when it is open.
 */
final class JoinBoardAction implements unnamed.Action {
    private byte boardId;

    JoinBoardAction(byte boardId) {
        this.boardId = boardId;
    }

    public final void execute() {
        String password = GameApp.activeDialog == GameApp.inputDialog ? GameApp.inputDialog.input.getText() : "";
        GameApp.showToast("Vào bàn...");
        unnamed.MessageSender.getInstance().joinBoard(this.boardId, (byte) (password.length() > 0 ? 1 : 0), password);
    }
}
