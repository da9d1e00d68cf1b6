/*
 * Runs one battle. initBattle rebuilds the shared static world, players, action queue, effects,
 * widgets, camera and turn timer, and update and paint then drive them once per frame. handleInput
 * picks one mode per call in priority order: camera observation, chat entry, result
 * acknowledgement, item menu, then the pause menu. When none of these applies and TurnState.mode
 * is 1, it hands the keys to the player list. update advances the tutorial steps, chat and message
 * timers, every world object and the per-second turn countdown; paint layers the map, players,
 * projectiles, widgets and effects, draws the HUD, then resets the translation to draw
 * screen-fixed overlays. Most state is static, so only one battle exists at a time and initBattle
 * must run before update or paint.
 */
package selnoVo;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.Effect;
import unnamed.FontSet;
import unnamed.FrameSprite;
import unnamed.MessageSender;
import unnamed.ImageBank;
import unnamed.Item;
import unnamed.Overlay;
import unnamed.Widget;
import unnamed.WidgetList;

/**
 * Screen holding the battle. Its static images load once when the class initialises, while
 * initBattle replaces the per-battle objects.
 */
public final class BattleScreen extends BaseScreen {

    public static byte phase = 0;
    public static Image fighterImage;
    public static Image modeImage;
    public static Image lock2Image;
    public static Image lockImage;
    public static Image hongTamImage;
    public static Image popupRoundImage;
    public static Image itemImage;
    public static Image teamImage;
    public static Image fighterIconImage;
    public static Image logoGameImage;
    public static Image quanHamImage;
    public static Image menuBgImage; 
    public static Image islandMapImage;
    public static Image trangBiTileImage;
    public static Image shopTileImage;
    public static Image tienBarImage;
    public static Image soLuongBarImage;
    public static Image simpleBarImage;
    public static Image sellerImage;
    public static Image curMapPosImage;
    public static Image sharedImage;
    public static Image arrowRedImage;
    public static Image statImage;
    public static Image trsImage;
    public static Image iconImage;
    public static Image itemBarImage;
    public static Image chatImage;
    public static Image transparentImage;
    /**
     * The static block fills indices 0 to 4.
     */
    public static Image[] hudImages = new Image[9];
    public static Image[] messageImages = new Image[2];
    /**
     * These per-battle objects are static so other classes reach them through BattleScreen, and
     * initBattle replaces every one of them.
     */
    public static MapManager worldView;
    public static EnemyList fighters;
    static TurnState camera;
    static EffectSpawner actionQueue;
    public static Vector effects;
    public static WidgetList widgets;
    static TurnTimer turnTimer;
    /**
     * Signed wind strength. The sign picks which side of the wind bar's centre is filled, and the
     * magnitude sets how far.
     */
    public static int wind;
    /**
     * When set, update runs the tutorial steps, paint hides the countdown, items apply at once,
     * and typed keys skip the chat box.
     */
    public static boolean trainingMode;
    /**
     * Frame counter that drives the blinking and pulsing in paint. update wraps it back to 0 once
     * it passes 10000.
     */
    public static int frameCount;
    private static Image angleImage;
    private static FrameSprite powerBar;
    private static FrameSprite windBar;
    public static boolean overlayVisible;
    private byte expGain;
    private int moneyGain;
    /**
     * Y of the money line in the result text. It rises while messageActive is set.
     */
    private int messageY = -100;
    static String message;
    private boolean messageActive;
    /**
     * Skips left in this battle. The skip entry appears in the menu only while this is above zero,
     * and initBattle resets it to 3.
     */
    int skipCount;
    private boolean itemMenuOpen;
    /**
     * Selected item-menu slot. It is static and initBattle does not reset it, so it carries over
     * between battles.
     */
    private static int itemIndex;
    public static byte playerIndex;
    /**
     * Pending chat and money lines, shown one at a time from the head.
     */
    private Vector messageQueue = new Vector();
    /**
     * Frames left for the head line of messageQueue; 0 means idle.
     */
    private int messageTimer;
    /**
     * Number of update calls each queued line stays on screen.
     */
    private int messageDuration = 90;
    /**
     * While this is above zero, a chat send only clears the text. update lowers it by one per
     * frame.
     */
    private int chatCooldown = 0;
    /**
     * Current tutorial step, 0 to 3. The value -1 matches no case, which parks the tutorial while
     * a message is open.
     */
    static int tutorialStep;

    static {
        // Reads the shared GUI images once per class load. sharedImage comes from ShopScreen, so
        // that class is initialised here first.
        ImageBank bank = new ImageBank("/gui/gui");
        fighterImage = bank.getImage("fighter.png");
        modeImage = bank.getImage("mode.png");
        lock2Image = bank.getImage("lock2.png");
        lockImage = bank.getImage("lock.png");
        hongTamImage = bank.getImage("hongTam.png");
        popupRoundImage = bank.getImage("popupRound.png");
        itemImage = bank.getImage("item.png");
        teamImage = bank.getImage("team.png");
        fighterIconImage = bank.getImage("fighter.png");
        logoGameImage = bank.getImage("logoGame.png");
        hudImages[0] = bank.getImage("r0.png");
        hudImages[1] = bank.getImage("r1.png");
        hudImages[2] = bank.getImage("r2.png");
        hudImages[3] = bank.getImage("arrowup.png");
        hudImages[4] = bank.getImage("tile1.png");
        quanHamImage = bank.getImage("quanham.png");
        menuBgImage = bank.getImage("menubg.png");
        islandMapImage = bank.getImage("Island_map.png");
        curMapPosImage = bank.getImage("curMapPos.png");
        sharedImage = ShopScreen.sharedImage;
        arrowRedImage = bank.getImage("arrowRed.png");
        statImage = bank.getImage("stat.png");
        trsImage = bank.getImage("trs.png");
        iconImage = bank.getImage("icon.png");
        itemBarImage = bank.getImage("itembar.png");
        shopTileImage = bank.getImage("shoptile.png");
        trangBiTileImage = bank.getImage("trangbitile.png");
        tienBarImage = bank.getImage("tienbar.png");
        soLuongBarImage = bank.getImage("soluongbar.png");
        simpleBarImage = bank.getImage("simplebar.png");
        sellerImage = bank.getImage("seller.png");
        angleImage = bank.getImage("angle.png");
        // The images are cut into frames of the given size. paint uses power bar frames 0 to 3 and
        // wind bar frames 0 and 1.
        powerBar = new FrameSprite(bank.getImage("bar.png"), 53, 13);
        windBar = new FrameSprite(bank.getImage("wind.png"), 48, 16);
        chatImage = bank.getImage("chat.png");
        transparentImage = bank.getImage("transparent.png");
        messageImages[0] = bank.getImage("msg0.png");
        messageImages[1] = bank.getImage("msg1.png");
        frameCount = 0;
        overlayVisible = false;
        message = "";
        // A failed load is swallowed and leaves arrowImage null.
        try {
            arrowImage = Image.createImage("/arrow.png");
        } catch (IOException e) {
        }
    }

    /**
     * Rebuilds every per-battle object before any data loads: the map exists before loadMap, the
     * player list before EnemyList.load, and setPlayer runs after the players are loaded, using
     * playerIndex, which must already be set. timeLimit becomes the length of the turn countdown.
     */
    public final void initBattle(byte mapID, byte timeLimit, short[] xs, short[] ys) {
        BattleScreen.overlayVisible = false;
        BattleScreen.worldView = new MapManager();
        BattleScreen.fighters = new EnemyList();
        BattleScreen.actionQueue = new EffectSpawner();
        BattleScreen.effects = new Vector();
        BattleScreen.widgets = new WidgetList();
        BattleScreen.camera = new TurnState();
        BattleScreen.turnTimer = new TurnTimer();
        BattleScreen.turnTimer.timeLimit = timeLimit;
        this.messageActive = false;
        BattleScreen.message = "";
        this.skipCount = 3;
        BattleScreen.worldView.loadMap(mapID);
        EnemyList.load(xs, ys);
        BattleScreen.camera.setPlayer(BattleScreen.playerIndex);
    }

    /**
     * Branches are tried in order and the first that matches returns, so open chat text or a
     * result message blocks the item and pause menus. Most branches call resetKeys so that a press
     * acts only once.
     */
    public final void handleInput() {
        // Observation mode. Keys 0 and 1 scroll vertically by 20 and keys 2 and 3 horizontally.
        // Keys 4 to 6 recentre the camera on the first queued projectile while actions run, and
        // otherwise on the focused player.
        if (TurnState.mode == 0) {
            if (BaseScreen.keyPressed[0]) {
                TurnState.scrollY = -20;
            }
            if (BaseScreen.keyPressed[1]) {
                TurnState.scrollY = 20;
            }
            if (BaseScreen.keyPressed[2]) {
                TurnState.scrollX = -20;
            }
            if (BaseScreen.keyPressed[3]) {
                TurnState.scrollX = 20;
            }
            if ((BaseScreen.keyPressed[4]) || (BaseScreen.keyPressed[5]) || (BaseScreen.keyPressed[6])) {
                if ((EffectSpawner.active) && (actionQueue.actions.size() > 0)) {
                    camera.follow((Projectile) actionQueue.actions.elementAt(0));
                } else {
                    camera.follow(EnemyList.focus);
                }
                resetKeys();
            }
            return;
        } else if (!GameApp.boardScreen.chatInput.getText().equals("")) {
            if ((BaseScreen.keyPressed[4]) || (BaseScreen.keyPressed[5])) {
                if (this.chatCooldown == 0) {
                    String text = GameApp.boardScreen.chatInput.getText();
                    MessageSender.getInstance().sendChat(text);
                    GameApp.boardScreen.chatInput.setText("");
                    addMessage(TerrainMidlet.localPlayer.index, text);
                    this.chatCooldown = this.messageTimer;
                } else {
                    GameApp.boardScreen.chatInput.setText("");
                }
                resetKeys();
            }
            if (BaseScreen.keyPressed[6]) {
                GameApp.boardScreen.chatInput.deleteChar();
                resetKeys();
            }
            return;
        } else if (!message.equals("")
                && (BaseScreen.keyPressed[4] || BaseScreen.keyPressed[5] || BaseScreen.keyPressed[6])) {
            // With a result message showing, any of keys 4 to 6 calls the board screen's enter.
            GameApp.boardScreen.enter();
            resetKeys();
            return;
        } else if (this.itemMenuOpen) {
            int itemCount = EnemyList.getMyPlayer().items.length;
            if (BaseScreen.keyPressed[0]) {
                itemIndex = IndexPicker.move(itemCount, itemIndex, 3, 2, (byte) 0);
                resetKeys();
            }
            if (BaseScreen.keyPressed[1]) {
                itemIndex = IndexPicker.move(itemCount, itemIndex, 3, 2, (byte) 1);
                resetKeys();
            }
            if (BaseScreen.keyPressed[2]) {
                itemIndex = IndexPicker.move(itemCount, itemIndex, 3, 2, (byte) 2);
                resetKeys();
            }
            if (BaseScreen.keyPressed[3]) {
                itemIndex = IndexPicker.move(itemCount, itemIndex, 3, 2, (byte) 3);
                resetKeys();
            }
            if ((BaseScreen.keyPressed[4]) || (BaseScreen.keyPressed[5])) {
                int[] itemList = EnemyList.getMyPlayer().items;

                // In training the item is used at once; item id 0 also adds 30 hp to players[0].
                if (trainingMode) {
                    resetKeys();
                    EnemyList.getMyPlayer().useItem(itemList[itemIndex], true, itemIndex);
                    if (itemList[itemIndex] == 0) {
                        EnemyList.players[0].hp += 30;
                    }
                    this.itemMenuOpen = false;
                    return;
                }

                // Online, an item is used only when none is selected yet, the slot holds a
                // non-negative id and it is the local turn. Otherwise the press is ignored and the
                // menu stays open.
                if ((EnemyList.getMyPlayer().selectedItem == -1) && (itemList[itemIndex] >= 0)) {
                    if ((itemList[itemIndex] != EnemyList.getMyPlayer().selectedItem) && (EnemyList.isMyTurn())) {
                        EnemyList.getMyPlayer().useItem(itemList[itemIndex], false, itemIndex);
                        this.itemMenuOpen = false;
                    }
                }
                resetKeys();
            }
            if (BaseScreen.keyPressed[6])  // close
            {
                this.itemMenuOpen = false;
                resetKeys();
            }
            return;
        } else if (BaseScreen.keyPressed[5]) {
            Vector menu = new Vector();
            menu.addElement(new Item("TIẾP TỤC", new ResumeCommand(this)));
            if (EnemyList.isMyTurn()) {
                menu.addElement(new Item("DÙNG ITEM", new UseItemCommand(this)));
            }
            if (EnemyList.isMyTurn()) {
                menu.addElement(new Item("XEM BẢN ĐỒ", new ViewMapCommand(this)));
            }
            if ((EnemyList.isMyTurn())
                    && (!trainingMode) && (!EffectSpawner.active)
                    && (EnemyList.getMyPlayer().canSkip) && (skipCount > 0)) {
                menu.addElement(new Item("BỎ LƯỢT", new CounterDecrementAction(this)));
            }
            menu.addElement(new Item("RỜI TRẬN CHIẾN", new LeaveBattleCommand(this)));
            GameApp.menu.layoutItems(menu, 0);
            resetKeys();
            return;
        } else if (BaseScreen.keyPressed[6]) {
            TurnState.mode = 0;
            resetKeys();
        }
        // Only in mode 1 do the remaining keys reach the player list.
        if (TurnState.mode == 1) {
            EnemyList.handleInput();
        }
    }

    /**
     * Does nothing unless a battle is loaded and the local slot holds a player; otherwise it sends
     * leave, shows a waiting popup, then asks for the room list.
     */
    public static void leaveBattle() {
        if (fighters == null) {
            return;
        } else {
            if (EnemyList.players == null) {
                return;
            }
            if (EnemyList.players[playerIndex] == null) {
                return;
            }
            MessageSender.getInstance().leaveBoard();
            GameApp.showToast("Rời trận chiến...");
            MessageSender.getInstance().requestRoomList();
        }
    }

    /**
     * Advances one frame: tutorial checks first, then the chat and message timers, then the world
     * in the order camera, action queue, map objects, players, widgets and effects, then the turn
     * countdown.
     */
    public final void update() {
        // tutorial mode
        if (trainingMode) {
            // Each step waits for a player condition, then sets tutorialStep to -1 and opens a
            // message with its own action. Step 3 ends on full hp or when either player's y passes
            // the map height.
            switch (tutorialStep) {
                case 0:   // welcome
                    if (!EnemyList.players[0].busy) {
                        tutorialStep = -1;
                        GameApp.showMessage("Xin chào các bạn đến với phần luyện tập của MOBIARMY", new SetStateTwoAction(this));
                    }
                    break;
                case 1:    // Moving
                    if (EnemyList.players[0].moved > 20) {
                        tutorialStep = -1;
                        GameApp.showMessage("Thanh lực màu xanh bên dưới cho biết quãng đường bạn có thể đi.", new ShowControlHintAction(this));
                    }
                    break;
                case 2:    // select item
                    if (EnemyList.players[1].y > 350) {
                        tutorialStep = -1;
                        GameApp.showMessage("Khi bạn bị bắn hết máu. Bạn có thể chọn mục Dùng Item từ MENU. Hãy thử bơm máu", new SetModeThreeAction(this));
                    }
                    break;
                case 3:    // finish
                    if ((EnemyList.getMyPlayer().hp == 100) || (EnemyList.players[1].y > MapManager.mapHeight)
                            || (EnemyList.getMyPlayer().y > MapManager.mapHeight)) {
                        tutorialStep = -1;
                        GameApp.showMessage("Xin chúc mừng. Bạn đã có thể tham gia cuộc chiến ngay bây giờ. Còn chờ gì nữa?", new ResetStateAction(this));
                    }
                    break;
            } //end switch
        }

        if (this.chatCooldown > 0) {
            this.chatCooldown--;
        }

        GameApp.boardScreen.chatInput.update();
        // Counts down the head line. When the count reaches 0 the head is dropped, and if more
        // lines wait the next one gets a full messageDuration.
        tickMessages:
        {
            if (this.messageTimer <= 0)
            {
                break tickMessages;
            }
            this.messageTimer--;
            if (this.messageTimer != 0) {
                break tickMessages;
            }
            if (this.messageQueue.size() > 0) {
                this.messageQueue.removeElementAt(0);
            }
            if (this.messageQueue.size() > 0) {
                this.messageTimer = this.messageDuration;
            }
        }

        camera.update();
        actionQueue.update();
        MapManager.updateObjects();
        EnemyList.update();

        // update widgets
        for (int i = 0; i < widgets.items.size(); i++) {
            Widget w = (Widget) widgets.items.elementAt(i);
            w.update();
        }
        for (int idx = 0; idx < effects.size(); idx++) {
            Effect effect = (Effect) effects.elementAt(idx);
            effect.update();
        }
        // The countdown uses wall-clock time, not frames: once 1000 ms have passed since lastTick,
        // secondsLeft drops by one. At zero the current player's selected item is cleared and the
        // timer expires, and lastTick is not advanced.
        if (turnTimer.running) {
            turnTimer.now = System.currentTimeMillis();
            if (turnTimer.now - turnTimer.lastTick >= 1000L) {
                turnTimer.secondsLeft--;
                if (turnTimer.secondsLeft == 0) {
                    if (EnemyList.getCurrentPlayer() != null) {
                        if (EnemyList.getCurrentPlayer().selectedItem != -1) {
                            EnemyList.getCurrentPlayer().selectedItem = -1;
                        }
                        turnTimer.expire();
                    }
                } else {
                    turnTimer.lastTick = turnTimer.now;
                }
            }
        }
        ++frameCount;
        if (frameCount > 10000) {
            frameCount = 0;
        }
        // The money line rises one pixel per frame until it drops below 50, then stops at the
        // centre minus 15. With height 320 it starts at 160 and moves for 111 frames.
        if (this.messageActive) {
            this.messageY--;
            if (this.messageY < 50) {
                this.messageActive = false;
                this.messageY = BaseScreen.height / 2 - 15;
            }
        }
    }

    /**
     * A positive bonus gets a "+" prefix and a negative one keeps its own sign, so 25 shows "
     * +25~" and -10 shows " -10~".
     */
    public final void showMoneyBonus(int money, int playerId) {
        // EnemyList.indexOf turns the player id into the slot index that addMessage expects.
        int i = EnemyList.indexOf(playerId);
        if (EnemyList.players == null) {
            return;
        } else if (EnemyList.players[i] == null) {
            return;
        }
        if (money > 0) {
            addMessage(i, new StringBuffer(" +").append(money).append("~").toString());
        } else {
            addMessage(i, new StringBuffer(" ").append(money).append("~").toString());
        }
    }

    /**
     * Stores the rewards, starts the rising money line and stops the countdown. Result 0 is a
     * draw. Result 1 shows the win text and takes won from the local team flag; any other value
     * shows the loss text with won inverted.
     */
    public final void showResult(byte resultType, byte exp, int money) {
        this.expGain = exp;
        this.moneyGain = money;
        this.messageY = (BaseScreen.height / 2);
        this.messageActive = true;
        turnTimer.running = false;
        if (resultType == 0) {
            BattleScreen.message = "HÒA !";
            EnemyList.endDraw();
            return;
        }
        if (EnemyList.players[playerIndex] != null) {
            boolean won = false;
            if (resultType == 1) {
                BattleScreen.message = "BẠN ĐÃ THẮNG !";
                if (EnemyList.players[playerIndex].team) {
                    won = true;
                }
            } else {
                BattleScreen.message = "BẠN ĐÃ THUA !";
                if (!EnemyList.players[playerIndex].team) {
                    won = true;
                }
            }
            // Outside game mode 1, endMatch always runs. In mode 1 it runs only when won equals
            // the team flag, which from the branches above holds only for result 1.
            if ((ShopScreen.gameMode != 1)
                    || ((ShopScreen.gameMode == 1) && (won == EnemyList.players[playerIndex].team))) {
                EnemyList.endMatch(won);
            }
        }
    }

    // Render
    public final void paint(Graphics g) {
        // Everything until the translation reset further down is placed relative to TurnState.x
        // and TurnState.y.
        TurnState.apply(g);
        MapManager.paintLayer(g);
        MapManager.paintObjects(g);
        if (overlayVisible) {
            Overlay.fill(g, TurnState.x, TurnState.y, width, height);
        }
        EnemyList.paint(g);
        actionQueue.paint(g);

        // draw widgets
        for (int i = 0; i < widgets.items.size(); i++) {
            Widget w = (Widget) widgets.items.elementAt(i);
            w.paint(g);
        }
        // The top map layer is drawn after players, projectiles and widgets, so it covers them;
        // effects come after it.
        MapManager.paintLayerTop(g);
        for (int idx = 0; idx < effects.size(); idx++) {
            Effect effect = (Effect) effects.elementAt(idx);
            effect.paint(g);
        }
        // At alert level 2 a 10-pixel red border blinks, on for two frames and off for two,
        // following frameCount / 2 % 2.
        if (TurnState.alertLevel == 2) {
            if (BattleScreen.frameCount / 2 % 2 == 0) {
                g.setColor(16711680);
                g.fillRect(TurnState.x, TurnState.y, width, 10);
                g.fillRect(TurnState.x, TurnState.y + height - 10, width, 10);
                g.fillRect(TurnState.x, TurnState.y, 10, height);
                g.fillRect(TurnState.x + width - 10, TurnState.y, 10, height);
            }
        }
        if ((!BattleScreen.trainingMode)) {
            if (turnTimer.running) {
                FontSet.large.drawString(g, Integer.toString(turnTimer.secondsLeft), TurnState.x + width - 16, TurnState.y + 2, 2);
            }
        }
        // draw wind indicator
        int windX = TurnState.x + (width >> 1) - 24;
        // The 48-pixel wind bar is centred on the screen. Frame 1 is drawn whole, and frame 0 is
        // drawn inside the clip below only when wind is non-zero.
        int windY = TurnState.y + 4;
        windBar.draw(1, windX, windY, 0, 0, g);
        // Cycles 0, 1, 2, changing every two frames, so the wind fill pulses by up to 2 pixels.
        int animSpeed = frameCount / 2 % 3;
        // Clip width is |wind| / 10 + 2 + animSpeed, growing right of the bar centre (windX +
        // 24) when positive and left of it when negative; wind 50 shows 7 to 9 px.
        if (wind > 0) {
            g.setClip(windX + 24, windY, ((wind / 10) + 2) + animSpeed, 16);
        } else {
            g.setClip(windX + 24 - (-wind / 10) - 2 - animSpeed, windY, ((-wind / 10) + 2) + animSpeed, 16);
        }
        if (wind != 0) {
            windBar.draw(0, windX, windY, 0, 0, g);
        }
        // Restores a wide clip after the wind bar.
        g.setClip(TurnState.x, windY, width, BaseScreen.height);
        // The item menu draws a 36-pixel band at mid-height with the item row, plus one label in
        // each bottom corner.
        if (itemMenuOpen) {
            int x = TurnState.x + (GameApp.halfWidth - 27);
            int y = TurnState.y + GameApp.halfHeight;
            g.setColor(16777014);
            g.fillRect(TurnState.x, y - 1, GameApp.screenWidth, 36);

            ItemData.paintItems(g, EnemyList.getMyPlayer().items, itemIndex, x, y);

            FontSet.normal.drawString(g, "Dùng", TurnState.x + 5, TurnState.y + GameApp.screenHeight - FontSet.base.getHeight() - 4, 0);
            FontSet.normal.drawString(g, "Đóng", TurnState.x + GameApp.screenWidth - 5, TurnState.y + GameApp.screenHeight - FontSet.base.getHeight() - 4, 1);
        }

        // The menu and camera icons show only when no menu, dialog or item menu is open. In
        // observation mode the camera icon blinks, shown when tick % 10 is 6 to 9.
        if ((!GameApp.menu.visible) && (GameApp.activeDialog == null) && (!itemMenuOpen)) {
            g.drawImage(GameUtil.iconMenu, TurnState.x + 2, TurnState.y + height - 10, 0);
            if ((TurnState.mode != 0) || (GameApp.tick % 10 > 5)) {
                g.drawImage(GameUtil.iconCam, TurnState.x + width - 20, TurnState.y + height - 18, 0);
            }
        }
        // On the local turn, bars sit either side of the centre. The left fill shows (40 - moved)
        // * 49 / 40 pixels, so moved 20 gives 24. The right fill shows power * 49 / 30 pixels, so
        // power 30 fills all 49. Power counts only in state 3.
        if (EnemyList.isMyTurn()) {
            int x = TurnState.x + (width >> 1);
            int y = TurnState.y + height - 25;
            byte power = 0;
            if (EnemyList.getMyPlayer().state == 3) {
                power = EnemyList.getMyPlayer().power;
            }
            int marker = EnemyList.getMyPlayer().lastPower;
            int moved = EnemyList.getMyPlayer().moved;

            powerBar.draw(1, x - 53 - 10, y, 0, 0, g);
            powerBar.draw(3, x + 10, y, 0, 0, g);

            g.setClip(x + 2 - 53 - 10, y, (40 - moved) * 49 / 40, 13);
            powerBar.draw(0, x - 53 - 10, y, 0, 0, g);

            g.setClip(x + 2 + 10, y, (power * 49) / 30, 13);
            powerBar.draw(2, x + 10, y, 0, 0, g);
            g.setClip(TurnState.x, TurnState.y, width, BaseScreen.height);
            // A line marks lastPower on the same 49/30 scale, so a marker of 15 lands 24 pixels
            // into the bar.
            if (marker > 0) {
                g.setColor(16482175);
                g.drawLine(x + 2 + (marker * 49) / 30 + 10, y + 2, x + 2 + (marker * 49) / 30 + 10, y + 2 + 9);
            }
            // draw second power bar
            if ((EnemyList.getMyPlayer().hasSecondShot)) {
                x = TurnState.x + (width >> 1);
                y = (TurnState.y + height - 25) - 15;
                power = 0;
                if (EnemyList.getMyPlayer().state == 3) {
                    power = EnemyList.getMyPlayer().secondPower;
                }
                marker = EnemyList.getMyPlayer().lastSecondPower;
                powerBar.draw(3, x + 10, y, 0, 0, g);
                g.setClip(x + 2 + 10, y, (power * 49) / 30, 13);
                powerBar.draw(2, x + 10, y, 0, 0, g);
                g.setClip(TurnState.x, TurnState.y, width, BaseScreen.height);
                if (marker > 0) {
                    g.setColor(16482175);
                    g.drawLine(x + 2 + (marker * 49) / 30 + 10, y + 2, x + 2 + (marker * 49) / 30 + 10, y + 2 + 9);
                }
            }
            // draw angle
            x = TurnState.x + (width >> 1);
            y = TurnState.y + height - 25;
            int angle = EnemyList.getMyPlayer().angle;

            g.drawImage(angleImage, x, y, 17);
            // Angles of 90 or more show as 180 - angle, so 120 shows as 60.
            FontSet.plain.drawString(g, new StringBuffer().append(
                    angle >= 90 ? 180 - angle : angle).toString(), x, y + 2, 2);
        }

        // match result
        if (!message.equals("")) {
            // Title at y 80 and experience at 120; the money line uses messageY, so it rises as
            // update moves it.
            FontSet.large.drawString(g, message, TurnState.x + width / 2, TurnState.y + 80, 3);
            FontSet.normal.drawString(g, new StringBuffer("Kinh nghiệm: +").append(this.expGain).toString(), TurnState.x + width / 2, TurnState.y + 120, 3);
            FontSet.normal.drawString(g, new StringBuffer("Tiền: ").append(this.moneyGain).append("~").toString(), TurnState.x + width / 2, TurnState.y + this.messageY, 3);
        }
        // draw player name
        String playerName = EnemyList.getCurrentPlayer() == null ? null : EnemyList.getCurrentPlayer().name;
        // The current player's name uses the highlight font only for a team-flagged player outside
        // game mode 1.
        if (playerName != null) {
            ((!EnemyList.getCurrentPlayer().team) || (ShopScreen.gameMode == 1)
                    ? FontSet.plain : FontSet.highlight).drawString(g, playerName, TurnState.x + width - 16, TurnState.y + 22, 2);
        }
        EnemyList.paintHud(g);
        // Translating by minus the current offset returns the origin to 0,0. The observation
        // overlay, chat box and message line below therefore use screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        // Observation mode shows a label and four outward arrows that bob 2 pixels when tick % 10
        // is above 4. drawRegion transforms 2, 5 and 6 are the mirror, the 90-degree and the
        // 270-degree rotations of one image.
        if (TurnState.mode == 0) {
            FontSet.normal.drawString(g, "Chế độ quan sát", GameApp.halfWidth, GameApp.halfHeight - 15, 2);
            int padding = GameApp.tick % 10 > 4 ? 2 : 0;
            g.drawImage(arrowImage, padding, GameApp.halfHeight, 6);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, GameApp.screenWidth - padding, GameApp.halfHeight, 10);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 5, GameApp.halfWidth, 25 + padding, 17);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, GameApp.halfWidth, GameApp.screenHeight - 30 - padding, 33);
        }
        // draw chat input
        if (!GameApp.boardScreen.chatInput.getText().equals("")) {
            GameApp.boardScreen.chatInput.paint(g);
        }
        g.setClip(0, 0, width, BaseScreen.height);
        drawMessage(g);

        // The dialog is drawn last so it covers everything else.
        if (GameApp.activeDialog != null) {
            paintPopup(g);
        }
    }

    /**
     * Every key reaches the base handler. The chat box sees keys first only when no dialog is
     * open, observation mode is off and training is off.
     */
    public final void onKeyPress(int keyCode) {
        if (GameApp.activeDialog != null) {
            super.onKeyPress(keyCode);
        } else if ((TurnState.mode == 0) || (trainingMode)) {
            // Training has no one to chat with and no login: chat would send and read localPlayer.
            super.onKeyPress(keyCode);
        } else {
            GameApp.boardScreen.chatInput.keyPress(keyCode);
            super.onKeyPress(keyCode);
        }
    }

    public static void setWind(int newWind) {
        wind = newWind;
    }

    public final void onTick() {
        super.onTick();
    }
    
    /**
     * Each line is queued with the sender's name in front. The timer starts only when idle, so a
     * line already showing keeps its remaining time.
     */
    public final void addMessage(int playerIndex, String message) {
        messageQueue.addElement(GameApp.boardScreen.getPlayerName(playerIndex) + ": " + message);
        if (messageTimer == 0) {
            messageTimer = messageDuration;
        }
    }

    /**
     * Declared with no initializer, so it keeps the value set by the static block, which runs
     * earlier in textual order.
     */
    private static Image arrowImage;
    
    /**
     * The head line slides in from the right. x starts at screenWidth and halves once per frame
     * shown, capped at 10 halvings; with width 240 it goes 120, 60, 30 and reaches 0 after 8
     * frames.
     */
    private void drawMessage(Graphics g) {
        if (messageQueue.size() == 0) {
            return;
        }
        String msg = (String) messageQueue.elementAt(0);
        int stage = messageDuration - messageTimer;
        if (stage > 10) {
            stage = 10;
        }
        int x = GameApp.screenWidth;
        int y = GameApp.screenHeight - 14;
        // slide the message in from the right
        for (int i = 0; i < stage; i++) {
            x >>= 1;
        }
        FontSet.normal.drawString(g, msg, x + 3, y, 0);
    }

    /**
     * Static so that any caller holding a BattleScreen can open the item menu; the boolean is not
     * read.
     */
    static void openItemMenu(BattleScreen battleScreen, boolean ignored) {
        battleScreen.itemMenuOpen = true;
    }

}
