package unnamed;

/**
 * Lets the controller's run step be passed wherever an Action is expected.
 */
final class RunControllerAction implements Action {
    private NetworkThread controller;

    RunControllerAction(NetworkThread gameController) {
        this.controller = gameController;
    }

    /**
     * Each call runs the controller once.
     */
    public final void execute() {
        this.controller.run();
    }
}
