/*
 * Draws an inbox panel over a parent screen and moves a highlight through received messages with
 * up and down keys that wrap around. Each row is 40 pixels tall. handleInput sets scrollTarget
 * from the selection, and update eases scrollOffset toward it and slides the panel contents in
 * from slideOffset. The soft keys open a reply dialog, open a per-message menu, or return to
 * parentScreen. The action classes read and change messages, selectedIndex and maxScroll directly;
 * maxScroll is only read here and is set by DeleteMessageAction.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Message list screen
 * Shows user messages with read/unread status
 */
public final class MessageListScreen extends BaseScreen {
    /**
     * Elements are unnamed.Message. Rows are drawn in this order and indexed by selectedIndex.
     */
    public Vector messages = new Vector();
    /**
     * Package-visible so the actions can use it. After a deletion or a clear it can fall outside
     * messages, so the shown actions range-check it, while paint only compares it for the
     * highlight.
     */
    int selectedIndex;
    /**
     * Scroll position chosen by handleInput, clamped to the range 0..maxScroll.
     */
    private int scrollTarget;
    /**
     * Current vertical scroll in pixels, applied in paint as a negative translate.
     */
    private int scrollOffset;
    /**
     * Easing accumulator in sixteenths of a pixel; only its low 4 bits are kept between frames.
     */
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Upper bound for scrollTarget. It can be negative, and then the later clamp to 0 wins.
     */
    public int maxScroll;
    /**
     * Horizontal shift of the panel contents; update halves it toward 0 each frame.
     */
    private int slideOffset;
    /**
     * Screen painted under the panel and shown again when the list closes.
     */
    public BaseScreen parentScreen;

    /**
     * Use this rather than plain show, because paint and CloseScreenAction dereference
     * parentScreen.
     */
    public final void openChildScreen(BaseScreen screen) {
        this.parentScreen = screen;
        GameApp.messageList.removeAllElements();
        GameApp.menu.selectedIndex = 0;
        super.show();
    }

    /**
     * The left key opens the selected message, the right key returns to parentScreen, and the
     * center key opens the message menu.
     */
    public MessageListScreen() {
        this.leftItem = new unnamed.Item("Xem", new ShowReplyDialogAction(this));
        this.rightItem = new unnamed.Item("Đóng", new CloseScreenAction(this));
        this.centerItem = new unnamed.Item("Menu", new ShowMessageMenuAction(this));
    }

    public final void paint(Graphics graphics) {
        // Drawn first so the panel overlays it; parentScreen must be set, so open through
        // openChildScreen.
        this.parentScreen.paint(graphics);
        // The clip is one pixel wider and taller than the fill, because drawRect covers width + 1
        // by height + 1 pixels; this keeps the border's right and bottom edges visible.
        graphics.setClip(10, 20, GameApp.screenWidth - 19, GameApp.screenHeight - 59);
        graphics.setColor(13302783);
        graphics.fillRect(10, 20, GameApp.screenWidth - 20, GameApp.screenHeight - 60);
        graphics.setColor(5215093);
        graphics.drawRect(10, 20, GameApp.screenWidth - 20, GameApp.screenHeight - 60);
        // From here on, coordinates are relative to the panel's top-left corner, shifted right by
        // slideOffset.
        graphics.translate(10, 20);
        graphics.translate(this.slideOffset, 0);
        unnamed.FontSet.titleFont.drawString(graphics, "TIN NHẮN", 10, 3, 0);
        graphics.setColor(1407674);
        graphics.fillRect(1, 25, GameApp.screenWidth - 21, BaseScreen.lineHeight);
        unnamed.FontSet.menuFont.drawString(graphics, "Tin nhắn", 10, 28, 0);
        unnamed.FontSet.menuFont.drawString(graphics, "Trả lời", GameApp.screenWidth - 45, 28, 2);
        // An empty list shows hint text instead of rows.
        if(this.messages.size() == 0) {
            unnamed.FontSet.bodyFont.drawString(graphics, "(không có tin đến)", GameApp.halfWidth - 10, 50, 2);
            unnamed.FontSet.bodyFont.drawString(graphics, "Để gửi tin đi, xin", GameApp.halfWidth - 10, 75, 2);
            unnamed.FontSet.bodyFont.drawString(graphics, "vào mục Bạn Bè,", GameApp.halfWidth - 10, 90, 2);
        }

        // Moves the origin below the header bar. The clip height screenHeight - 86 - lineHeight is
        // the visible list area that handleInput scrolls against.
        graphics.translate(0, BaseScreen.lineHeight + 25);
        graphics.setClip(0, 0, GameApp.screenWidth - 20, GameApp.screenHeight - 25 - 21 - 40 - BaseScreen.lineHeight);
        // Rows are laid out from y = 0 and scrolled by moving the origin up by scrollOffset.
        graphics.translate(0, -this.scrollOffset);
        int y = 0;

        for(int i = 0; i < this.messages.size(); i++) {
            if(i == this.selectedIndex) {
                graphics.setColor(16765440);
                // The highlight is 38 pixels tall inside a 40-pixel row, leaving a gap between
                // rows.
                graphics.fillRect(2, y, GameApp.screenWidth - 21 - 2, 38);
            }

            unnamed.Message message = (unnamed.Message) this.messages.elementAt(i);
            graphics.drawImage(unnamed.Images.icons[0], 10, y + 4, 0);
            unnamed.FontSet.bodyFont.drawString(graphics, message.name, 30, y + 3, 0);
            // Only the first wrapped line is drawn here; the full text appears in the reply
            // dialog.
            String[] lines = unnamed.FontSet.bodyFont.wrapText(message.text, GameApp.screenWidth - 80);
            unnamed.FontSet.bodyFont.drawString(graphics, lines[0], 10, y + BaseScreen.lineHeight, 0);
            // Icon 0 marks a read message and icon 1 an unread one; read is set when the message
            // is opened.
            graphics.drawImage(ShopScreen.statusIcons[message.read ? 0 : 1], GameApp.screenWidth - 40, y + 20, Graphics.HCENTER | Graphics.VCENTER);
            y += 40;
        }

        // The soft keys and the dialog are drawn over the whole screen, not the list's clip.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        super.paint(graphics);
    }


    public final void handleInput() {
        // Base handling runs first. Each key flag is then cleared, so one press moves the
        // selection once: keyPressed[1] moves down and keyPressed[0] moves up.
        super.handleInput();
        boolean moved = false;
        if(BaseScreen.keyPressed[1]) {
            BaseScreen.keyPressed[1] = false;
            this.selectedIndex++;
            // Wraps from the last message to the first. On an empty list this never matches, so
            // the index just grows.
            if(this.selectedIndex == this.messages.size()) {
                this.selectedIndex = 0;
            }

            moved = true;
        } else if(BaseScreen.keyPressed[0]) {
            BaseScreen.keyPressed[0] = false;
            this.selectedIndex--;
            // Wraps to the last index, which is -1 for an empty list.
            if(this.selectedIndex < 0) {
                this.selectedIndex = this.messages.size() - 1;
            }

            moved = true;
        }

        if(moved) {
            // Keeps the selected row at the bottom of the list's clip (screenHeight - 86 -
            // lineHeight tall, as paint sets it).
            this.scrollTarget = this.selectedIndex * 40 + 40 - (GameApp.screenHeight - 86 - BaseScreen.lineHeight);
            // Example: screenHeight 320, lineHeight 20 and selectedIndex 6 give 280 - 214 = 66,
            // which is then clamped into 0..maxScroll.
            if(this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }

            if(this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }

            // At either end the offset jumps straight to the target, so wrapping around does not
            // animate across the whole list.
            if(this.selectedIndex == this.messages.size() - 1 || this.selectedIndex == 0) {
                this.scrollOffset = this.scrollTarget;
            }

        }
    }

    public final void update() {
        if(this.slideOffset != 0) {
            // Halves toward 0: -5 becomes -3, -2, then -1. There the step 1 >> 1 is 0, so
            // -1 is forced to 0 below.
            this.slideOffset = this.slideOffset + (-this.slideOffset >> 1);
        }

        if(this.slideOffset == -1) {
            this.slideOffset = 0;
        }

        // Ease the scroll offset towards its target
        if(this.scrollOffset != this.scrollTarget) {
            // The gap times 4 is added to the velocity, and velocity / 16 moves the offset, so
            // each frame covers about a quarter of the gap. Example: a gap of 40 gives 160, the
            // offset moves by 10, and the velocity keeps 160 & 15 = 0.
            this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset += this.scrollVelocity >> 4;
            // Only the sub-pixel remainder carries over to the next frame.
            this.scrollVelocity &= 15;
        }
    }
}
