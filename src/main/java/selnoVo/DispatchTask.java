package selnoVo;

import unnamed.Action;

final class DispatchTask implements Action {
    private ScreenController controller;

    DispatchTask(ScreenController controller) {
        this.controller = controller;
    }

    public final void execute() {
        // The shared static volume is read when the action runs, not when the task was built.
        ScreenController.apply(controller, ScreenController.volume);
    }
}
