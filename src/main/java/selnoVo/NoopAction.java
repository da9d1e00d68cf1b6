/*
 * Action whose execute does nothing; the manager passed in is ignored.
 */
package selnoVo;

import unnamed.Action;

final class NoopAction implements Action {
	NoopAction(ItemManager manager) {
	}

	public final void execute() {
	}
}
