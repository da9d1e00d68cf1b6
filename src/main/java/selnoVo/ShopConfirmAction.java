package selnoVo;

final class ShopConfirmAction implements unnamed.Action {
    private ShopScreen shop;


    ShopConfirmAction(ShopScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        // Delegates to ShopScreen's static confirmPurchase for this shop.
        ShopScreen.confirmPurchase(shop);
    }
}
