/*
 * Sends a mode change with value 1 and shows a waiting toast.
 */
package selnoVo;

final class SendSellAction implements unnamed.Action {

    SendSellAction(ShopScreen board) {
    }

    public final void execute() {
        unnamed.MessageSender.getInstance().changeMode((byte) 1);
        GameApp.showToast("Xin chờ...");
    }
}
