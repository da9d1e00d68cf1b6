package selnoVo;

final class ShopConfirmAction implements unnamed.Action {
    private ShopScreen board;


    ShopConfirmAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // Opens the gun shop, coming back to this board.
        ShopScreen.openGunShop(board);
    }
}
