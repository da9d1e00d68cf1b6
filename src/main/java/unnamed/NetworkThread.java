package unnamed;

import selnoVo.GameApp;
import selnoVo.TerrainMidlet;

/**
 * Connects to the server away from the game loop: shows waitText, then on success tells the
 * dispatcher (which logs in) and runs connected; on failure shows failText and runs failed.
 */
public final class NetworkThread implements Runnable {
    private String failText;
    private String waitText;
    private Action connected;
    private Action failed;

    public NetworkThread(String failText, String waitText, Action connected, Action failed) {
        this.failText = failText;
        this.waitText = waitText;
        this.connected = connected;
        this.failed = failed;
    }

    public final void run() {
        GameApp.showToast(this.waitText);
        if (Connection.getInstance().connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort)) {
            GameMessageDispatcher.getInstance().onConnected();
            if (this.connected != null) {
                this.connected.execute();
            }
        } else if (this.failed != null) {
            GameApp.showMessage(this.failText, this.failed);
        } else {
            GameApp.showMessage(this.failText);
        }
    }
}
