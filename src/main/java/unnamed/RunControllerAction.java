package unnamed;

/**
 * Lets a NetworkThread's run step be passed wherever an Action is expected.
 */
final class RunControllerAction implements Action {
    private NetworkThread networkThread;

    RunControllerAction(NetworkThread networkThread) {
        this.networkThread = networkThread;
    }

    /**
     * Each call runs it once.
     */
    public final void execute() {
        this.networkThread.run();
    }
}
