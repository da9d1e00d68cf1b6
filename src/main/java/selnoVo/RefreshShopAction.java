package selnoVo;

final class RefreshShopAction implements unnamed.Action {
    private ShopScreen board;

    RefreshShopAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // The host asks for the board's next map.
        ShopScreen.nextMap(board);
    }
}
