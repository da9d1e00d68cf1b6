/*
 * Sizes a popup list for a Vector of Item labels and places it near the bottom of the screen. The
 * width is the widest label measured with FontSet.font plus 10, never below 100. The height is one
 * BaseScreen.itemHeight per item plus 4. Each call also makes the list visible and resets the
 * scroll position and the selection to the top.
 */
package unnamed;

import selnoVo.BaseScreen;
import selnoVo.GameApp;

import java.util.Vector;

public final class BoardLayout {
    public Vector items;
    public int columnWidth;
    public int spacing;
    public int top;
    public int contentHeight;
    public int viewHeight;
    public int scrollPos;
    public boolean visible;
    public int selectedIndex;


    public final void layoutItems(Vector menuItems, int visibleCount) {
        this.items = menuItems;
        this.columnWidth = 0;
        this.contentHeight = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            Item item = (Item) menuItems.elementAt(i);
            int itemWidth = FontSet.font.getWidth(item.label);
            if (itemWidth > this.columnWidth) {
                this.columnWidth = itemWidth;
            }
            this.contentHeight = this.contentHeight + BaseScreen.itemHeight;
        }
        this.columnWidth = this.columnWidth + 10;
        
        if (this.columnWidth < 100) {
        	this.columnWidth = 100;
        }
        this.contentHeight = this.contentHeight + 4;
        this.spacing = 2;
        // The list's bottom edge sits 27 pixels above the screen's bottom. Example: screenHeight
        // 320 and three items of height 20 give contentHeight 64 and top 320 - 21 - 64 - 6 = 229.
        this.top = GameApp.screenHeight - 21 - this.contentHeight - 6;

        this.viewHeight = GameApp.screenHeight - BaseScreen.itemHeight;
        this.visible = true;
        this.scrollPos = 0;
        this.selectedIndex = 0;
    }
}
