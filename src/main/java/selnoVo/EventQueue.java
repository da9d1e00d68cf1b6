package selnoVo;

/**
 * Keys pressed before a battle opens are dropped, so none acts in it.
 */
public final class EventQueue {
    public static void clear() {
        BaseScreen.resetKeys();
    }
}
