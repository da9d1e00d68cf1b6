/*
 * Tests the item shop and the gun shop against a local server on port 20402, reusing entry and
 * shown from FriendsInboxTest. The tests run in name order on one account, so money spent in a_
 * and b_ carries into the later tests.
 */
package selnoVo;

import static org.junit.Assert.*;
import static selnoVo.FriendsInboxTest.*;
import static selnoVo.GameHarness.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

/**
 * Item shop and gun shop against the stand-in, which starts an account with 10000, five of each
 * of the first ten items (item i costs 100 (i + 1)) and gun g (3 to 8) at (g - 2) * 1000.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    private static Process server;

    @BeforeClass
    public static void up() throws Exception {
        server = startServer(20402);
        logIn(20402, "an");
    }

    @AfterClass
    public static void down() {
        server.destroy();
    }

    @Test
    public void a_itemShopBuysAndReturns() throws Exception {
        // entry(3) opens the fourth logged-in entry, the item shop.
        entry(3);
        assertSame(GameApp.itemShop, GameApp.currentScreen);
        // The first key 5 asks for confirmation and the second buys: item 0 gets quantity 5, which
        // at 100 each costs 500.
        press(5);
        press(5);
        assertEquals(5, ItemManager.getItem(0).quantity);
        // Key 6 places the order on leaving: the count goes from 5 to 10 and the money from 10000
        // to 9500.
        press(6);
        assertSame(GameApp.mainMenu, GameApp.currentScreen);
        waitFor(() -> ItemManager.getItem(0).count == 10);
        assertEquals(9500, TerrainMidlet.localPlayer.money);
        assertEquals(0, ItemManager.orderTotal);
    }

    @Test
    public void b_gunShopBuysOrSaysNoMoney() throws Exception {
        final int money = TerrainMidlet.localPlayer.money;
        entry(4);
        assertSame(GameApp.gunShop, GameApp.currentScreen);
        // Three steps down reach gun 3, which costs (3 - 2) * 1000 = 1000.
        for (int i = 0; i < 3; i++) press(1);
        press(4);
        waitFor(() -> GunShop.owned[3] == 1 && GameApp.activeDialog == null);
        assertEquals(money - 1000, TerrainMidlet.localPlayer.money);
        // Five more steps reach gun 8, which costs 6000, so 7000 has now been spent.
        for (int i = 0; i < 5; i++) press(1);
        press(4);
        waitFor(() -> GunShop.owned[8] == 1 && GameApp.activeDialog == null);
        // One step up is gun 7 at 5000, but only 9500 - 7000 = 2500 is left, so the purchase is
        // refused.
        press(0);
        press(4);
        shown("Không đủ tiền");
        assertEquals(0, GunShop.owned[7]);
        assertEquals(money - 7000, TerrainMidlet.localPlayer.money);
        press(4);
        press(6);
        assertSame(GameApp.mainMenu, GameApp.currentScreen);
    }

    @Test
    public void c_rules() throws Exception {
        entry(3);
        ItemManager shop = GameApp.itemShop;
        ItemData item = ItemManager.getItem(1);
        // the quantity stops the stack at 99; a full stack is refused
        item.count = 95;
        press(1);
        press(5);
        assertTrue(shop.confirming);
        assertEquals(4, ItemManager.buyQuantity);
        // pressed while confirming, Xong only cancels
        press(6);
        assertFalse(shop.confirming);
        assertSame(shop, GameApp.currentScreen);
        assertEquals(0, item.quantity);
        // the second Mua buys
        press(5);
        press(5);
        assertEquals(4, item.quantity);
        // Item 1 costs 200, so 4 of it add 4 * 200 = 800 to the order.
        assertEquals(800, ItemManager.orderTotal);
        item.count = 99;
        item.quantity = 0;
        ItemManager.orderTotal = 0;
        // A count of 99 is a full stack, so Mua shows the full message instead of asking for
        // confirmation.
        press(5);
        shown("Item này đã đầy.");
        assertFalse(shop.confirming);
    }

    @Test
    public void d_refusedOrderIsCleared() throws Exception {
        final int money = TerrainMidlet.localPlayer.money;
        entry(3);
        press(1);
        ItemData item = ItemManager.getSelected();
        final int count = item.count;
        for (int i = 0; i < 2; i++) {
            press(5);
            press(5);
        }
        // Two confirmed buys push the total above the money left.
        assertTrue(ItemManager.orderTotal > money);
        // Leaving submits the order; after the refusal the order, the quantity, the count and the
        // money are all back as they were.
        press(6);
        shown("Không đủ tiền");
        assertEquals(0, ItemManager.orderTotal);
        assertEquals(0, item.quantity);
        assertEquals(count, item.count);
        assertEquals(money, TerrainMidlet.localPlayer.money);
    }
}
