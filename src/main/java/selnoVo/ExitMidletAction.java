/*
 * Menu action that ends the application through the running MIDlet's notifyDestroyed.
 */
package selnoVo;

final class ExitMidletAction implements unnamed.Action {

    ExitMidletAction(MenuScreen menu) {
    }

    public final void execute() {
        TerrainMidlet.instance.notifyDestroyed();
    }
}
