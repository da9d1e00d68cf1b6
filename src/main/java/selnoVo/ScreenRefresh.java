/*
 * Action that asks its game screen to refresh when executed.
 */
package selnoVo;

import unnamed.Action;

final class ScreenRefresh implements Action {
	private GameScreen screen;

	ScreenRefresh(GameScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.refresh();
	}
}
