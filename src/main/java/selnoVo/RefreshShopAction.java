package selnoVo;

final class RefreshShopAction implements unnamed.Action {
    private ShopScreen shop;

    RefreshShopAction(ShopScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        // Delegates to ShopScreen's static refreshShop for this shop.
        ShopScreen.refreshShop(shop);
    }
}
