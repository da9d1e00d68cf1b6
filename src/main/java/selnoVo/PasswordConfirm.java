package selnoVo;

import unnamed.Action;

final class PasswordConfirm implements Action {
	private PasswordCheck parent;

	PasswordConfirm(PasswordCheck parent) {
		this.parent = parent;
	}

	public final void execute() {
		// The mismatch dialog is closed before the screen's fields are reset.
		GameApp.closeDialog();
		// Clear the confirmation field and move the focus back to it
		this.parent.screen.focusIndex = 1;
		this.parent.screen.confirmField.setText("");
		this.parent.screen.passwordField.focused = false;
		this.parent.screen.confirmField.focused = true;
		// Keep the active command in step with the newly focused field.
		this.parent.screen.activeCommand = this.parent.screen.confirmField.command;
	}
}
