package selnoVo;

/**
 * OK of the host's text boxes: field 0 sets the password, 1 the board name.
 */
final class BoardTextAction implements unnamed.Action {
    private int field;

    BoardTextAction(int field) {
        this.field = field;
    }

    public final void execute() {
        String text = GameApp.inputDialog.input.getText();
        GameApp.closeDialog();
        if (this.field == 0) {
            unnamed.MessageSender.getInstance().setBoardPassword(text);
        } else {
            unnamed.MessageSender.getInstance().setBoardTitle(text);
        }
    }
}
