/*
 * Sends a mode change with value 0 and shows a waiting toast; SendSellAction sends value 1
 * instead.
 */
package selnoVo;

final class SendLogoutAction implements unnamed.Action {

    SendLogoutAction(ShopScreen board) {
    }

    public final void execute() {
        unnamed.MessageSender.getInstance().changeMode((byte) 0);
        GameApp.showToast("Xin chờ...");
    }
}
