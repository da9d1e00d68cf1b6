/*
 * Simulates and draws a single shot for the battle screen, one tick at a time. A constructor sets
 * the start point, turns angle and power into a velocity, and configure() picks the image and
 * per-tick flags for the kind. update() calls stepMotion() for movement, wind and gravity, then
 * traces the path since the last tick against terrain and each player's box and calls explode() at
 * the hit. explode() spawns kind-specific effects and, for every kind but 15, hands the result to
 * BattleScreen.actionQueue.resolve(); shots that leave the level are resolved from update() with
 * no hit. Images are shared statics loaded once, and windTable and gravityTable, indexed by kind,
 * must be filled from outside before the first update().
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.Effect;
import unnamed.FrameSprite;
import unnamed.ImageBank;
import unnamed.Obstacle;
import unnamed.SoundPlayer;

/**
 * One shot in flight. Its behaviour depends on kind (0 to 30). Positions are in level pixels with
 * y growing downward. update() advances one tick and draw() renders it.
 * BattleScreen.actionQueue.resolve() is called once the shot has hit something or left the level.
 */
public final class Projectile {
  /**
   * Current centre in level pixels; draw() anchors the image here and every hit test uses this
   * point.
   */
  int posX;
  int posY;
  /**
   * Aim point set by the second and third constructors; the first leaves both at 0. Kind 3 lands
   * on it, kinds 3 and 15 clamp posX to it, and kind 27 steers toward it.
   */
  private int targetX;
  private int targetY;
  /**
   * Second point handed to resolve(): the stepped position before the shot was snapped back to its
   * hit point, or the final point when it leaves the level.
   */
  private int lastX;
  private int lastY;
  /**
   * Launch point taken before the 20-pixel launch offset; update() uses it to decide whether a
   * terrain or a player hit lies nearer.
   */
  private int startX;
  private int startY;
  /**
   * Ends of the kind 14 swing, mirrored about the current position and recomputed each tick in
   * update().
   */
  private int swingX1;
  private int swingX2;
  private int swingY1;
  private int swingY2;
  /**
   * Per-tick displacement in pixels; velY is negative while climbing, since y grows downward. Kind
   * 27 keeps a value scaled by 1024 here instead.
   */
  private int velX;
  private int velY;
  /**
   * Remainders carried between ticks: velYFrac in tenths of a pixel per tick from gravityTable,
   * velXFrac in hundredths from the wind, so small forces still add up over time.
   */
  private int velYFrac;
  private int velXFrac;
  /**
   * Tick counter for the kind 15 beam; it drives both the extra blasts in update() and the
   * thinning bars in draw().
   */
  private int hitTimer;
  /**
   * Added to the velocity on each tick the shot overlaps an obstacle column: bounceX pushes
   * against the launch direction and, for non-negative power, bounceY pushes upward.
   */
  private int bounceX;
  private int bounceY;
  /**
   * Sign opposite to the launch velX; kind 21 uses it to pull back once falling.
   */
  private int returnDir;
  /**
   * Two pixels per tick in the launch direction; this is kind 22's walking step.
   */
  private int stepX;
  /**
   * Transform index passed to FrameSprite.draw(): 0 when velX > 0, else 2, for kinds that set
   * flipsSprite.
   */
  private int facing;
  /**
   * Position predictLanding() saves before its dry run and restores after it; kind 26 also passes
   * it to addPath() as the start.
   */
  private int savedX;
  private int savedY;
  /**
   * Where the dry run stopped; kind 26 passes it to addPath() as the end.
   */
  private int landX;
  private int landY;
  /**
   * Kind 26 sets stuck at the top of its arc, kind 17 sets detonated when its hitDelay runs out,
   * and kind 28 sets hovering when velY reaches 0.
   */
  private boolean stuck;
  private boolean detonated;
  private boolean hovering;
  /**
   * Index into EnemyList.players: the player whose hitDelay times kinds 17 and 19, whom kind 5
   * moves, and who is passed on to resolve().
   */
  private byte targetIndex;
  /**
   * Behaviour flags are set once by configure(), except that kind 28 turns on animated when it
   * starts hovering.
   */
  private boolean rotates;
  private boolean flipsSprite;
  private Image staticImage;
  private FrameSprite sprite;
  /**
   * Current sprite frame; the rotation step in update(), advanceFrame() and the kind 20
   * constructor branch all write it.
   */
  private int frame;
  /**
   * Shared by both emitters; no kind in configure() sets both leavesTrail and leavesSmoke, so it
   * only ever counts for one of them.
   */
  private int emitTick;
  private boolean leavesTrail;
  private boolean leavesSmoke;
  private boolean animated;
  private boolean swings;
  private boolean animatedBackward;
  /**
   * Set after the first successful MapManager.spawnSplash(), so a shot splashes a special zone
   * once.
   */
  private boolean touchedMap;
  /**
   * Kind 15 only: blastPending requests one explode() on the next update(), and visible false
   * routes draw() to the beam.
   */
  private boolean blastPending;
  private boolean visible;
  private boolean showsEffect;
  /**
   * Launch angle in degrees as given; kind 25 negates it and kind 27 keeps turning it toward the
   * target.
   */
  private int angle;
  /**
   * Launch power; it scales velocity and debris, sets the fuse length for kinds 22 and 30, and for
   * kind 27 grows as thrust.
   */
  private int power;
  /**
   * Images shared by all shots, loaded once in the static block.
   */
  private static Image missileImage;
  private static Image stoneImage;
  private static Image electricImage;
  static Image bombImage;
  private static Image specialBulletImage;
  private static Image rangcuaImage;
  private static Image grenadeImage;
  private static Image webImage;
  private static Image ropeImage;
  private static Image rocketImage;
  private static Image rocket2Image;
  private static Image gaImage;
  private static Image goldEggImage;
  private static Image boomerangImage;
  private static Image mouseImage;
  private static Image meteorImage;
  private static Image hammerImage;
  private static Image missile13Image;
  private static Image mineImage;
  private static Image knifeImage;
  private static Image starImage;
  static Image gunIconImage;
  private static ImageBank itemBank;
  private static ImageBank effectBank;
  byte kind;
  /**
   * Per-kind wind and gravity factors indexed by kind in stepMotion(); the static block sets both
   * to null, so they must be assigned before any update().
   */
  public static byte[] windTable;
  public static byte[] gravityTable;
  /**
   * Movement of the last tick, used by the player sweep; stepCount is the larger of the two
   * components.
   */
  private int deltaX;
  private int deltaY;
  private int stepDirX;
  private int stepDirY;
  /**
   * Top-left of the current player's 24 by 24 hit box: 12 pixels left of and 24 above the player's
   * x and y.
   */
  private int boxOffsetX;
  private int boxOffsetY;
  private int stepCount;
  /**
   * Kind 14 swing state: wobbleOffset oscillates, wobbleFlip picks its direction, wobbleTick
   * counts three ticks per half swing, and wobbleStep is the change per tick.
   */
  private boolean wobbleFlip;
  private int wobbleOffset;
  private int wobbleTick;
  private int wobbleStep;
  /**
   * Tick counter used as a fuse: walking time for kind 22, sinking time for kind 30, hover time
   * for kind 28, and the hitDelay timer for kinds 17 and 19.
   */
  private int age;
  /**
   * Kind 22: whether it is dropping, and its drop speed in pixels per tick.
   */
  private boolean falling;
  private int fallSpeed;
  /**
   * Kind 21: return pull added per tick, capped at 2.
   */
  private int accelCount;
  /**
   * Kind 27: ticks flown; it explodes at 15000.
   */
  private int flightTicks;

  /**
   * Launched shot: lifts the start 12 pixels, moves it 20 pixels out along the angle, derives the
   * velocity and configures the kind, leaving targetX and targetY at 0. configure() must follow
   * computeVelocity() because chooseSide() reads velX. Every kind but 24 spawns a type 0 widget at
   * the launch point, and the launch sound always plays.
   */
  public Projectile(final byte kind, final int x, final int y, final int angle, final byte power, final byte targetIndex) {
    this.velYFrac = 0;
    this.velXFrac = 0;
    this.bounceX = 0;
    this.bounceY = 0;
    this.returnDir = 0;
    this.stepX = 0;
    this.facing = 0;
    this.stuck = false;
    this.detonated = false;
    this.hovering = false;
    this.rotates = false;
    this.flipsSprite = false;
    this.staticImage = null;
    this.sprite = null;
    this.frame = 0;
    this.emitTick = 0;
    this.leavesTrail = false;
    this.leavesSmoke = false;
    this.animated = false;
    this.swings = false;
    this.animatedBackward = false;
    this.blastPending = false;
    this.visible = true;
    this.showsEffect = false;
    this.stepDirX = 1;
    this.stepDirY = 1;
    this.wobbleFlip = false;
    this.wobbleOffset = 0;
    this.wobbleTick = 0;
    this.wobbleStep = 4;
    this.age = 0;
    this.falling = false;
    this.fallSpeed = 0;
    this.flightTicks = 0;
    this.kind = kind;
    this.posX = x;
    this.posY = y - 12;
    this.startX = this.posX;
    this.startY = this.posY;
    this.angle = angle;
    this.power = power;
    this.targetIndex = targetIndex;
    // applyLaunchOffset() runs after startX and startY are taken, so the nearer-hit test in
    // update() measures from the point before the offset.
    this.applyLaunchOffset();
    this.computeVelocity();
    this.configure(kind);
    if (kind != 24) {
      BattleScreen.widgets.spawn(this.posX, this.posY, (byte) 0);
    }
    if (kind == 20) {
      // Starting frame for kind 20 from GameUtil.randomMod(2), kept non-negative by Math.abs.
      this.frame = Math.abs(GameUtil.randomMod(2));
    }
    SoundPlayer.play(1);
  }

  /**
   * Like the first constructor but with an aim point; it always spawns the launch widget, plays no
   * sound and gives kind 20 no random frame.
   */
  public Projectile(final byte kind, final int x, final int y, final int angle, final byte power, final byte targetIndex, final int targetX, final int targetY) {
    this.velYFrac = 0;
    this.velXFrac = 0;
    this.bounceX = 0;
    this.bounceY = 0;
    this.returnDir = 0;
    this.stepX = 0;
    this.facing = 0;
    this.stuck = false;
    this.detonated = false;
    this.hovering = false;
    this.rotates = false;
    this.flipsSprite = false;
    this.staticImage = null;
    this.sprite = null;
    this.frame = 0;
    this.emitTick = 0;
    this.leavesTrail = false;
    this.leavesSmoke = false;
    this.animated = false;
    this.swings = false;
    this.animatedBackward = false;
    this.blastPending = false;
    this.visible = true;
    this.showsEffect = false;
    this.stepDirX = 1;
    this.stepDirY = 1;
    this.wobbleFlip = false;
    this.wobbleOffset = 0;
    this.wobbleTick = 0;
    this.wobbleStep = 4;
    this.age = 0;
    this.falling = false;
    this.fallSpeed = 0;
    this.flightTicks = 0;
    this.kind = kind;
    this.posX = x;
    this.targetX = targetX;
    this.targetY = targetY;
    this.posY = y - 12;
    this.startX = this.posX;
    this.startY = this.posY;
    this.angle = angle;
    this.power = power;
    this.targetIndex = targetIndex;
    this.applyLaunchOffset();
    this.computeVelocity();
    this.configure(kind);
    BattleScreen.widgets.spawn(this.posX, this.posY, (byte) 0);
  }

  /**
   * Places the shot with no velocity, no launch offset and no sound. With velX left at 0,
   * chooseSide() picks the backward animation.
   */
  public Projectile(final byte kind, final int x, final int y, final byte targetIndex, final int targetX, final int targetY) {
    this.velYFrac = 0;
    this.velXFrac = 0;
    this.bounceX = 0;
    this.bounceY = 0;
    this.returnDir = 0;
    this.stepX = 0;
    this.facing = 0;
    this.stuck = false;
    this.detonated = false;
    this.hovering = false;
    this.rotates = false;
    this.flipsSprite = false;
    this.staticImage = null;
    this.sprite = null;
    this.frame = 0;
    this.emitTick = 0;
    this.leavesTrail = false;
    this.leavesSmoke = false;
    this.animated = false;
    this.swings = false;
    this.animatedBackward = false;
    this.blastPending = false;
    this.visible = true;
    this.showsEffect = false;
    this.stepDirX = 1;
    this.stepDirY = 1;
    this.wobbleFlip = false;
    this.wobbleOffset = 0;
    this.wobbleTick = 0;
    this.wobbleStep = 4;
    this.age = 0;
    this.falling = false;
    this.fallSpeed = 0;
    this.flightTicks = 0;
    this.kind = kind;
    this.posX = x;
    this.posY = y;
    this.startX = this.posX;
    this.startY = this.posY;
    this.targetX = targetX;
    this.targetY = targetY;
    this.targetIndex = targetIndex;
    this.configure(kind);
  }

  /**
   * Sets the image and per-tick behaviour flags for a kind. Kinds 13, 14 and 15 set no image.
   * Kind 15 draws its beam through the !visible branch of draw().
   */
  private void configure(final int kind) {
    switch (kind) {
      case 0: {
        this.staticImage = Projectile.stoneImage;
        this.leavesTrail = true;
        break;
      }
      case 1: {
        this.sprite = new FrameSprite(Projectile.missileImage, 12, 12);
        this.rotates = true;
        this.leavesTrail = true;
        break;
      }
      case 2: {
        this.sprite = new FrameSprite(Projectile.electricImage, 16, 16);
        this.animated = true;
        break;
      }
      case 3: {
        this.sprite = new FrameSprite(Projectile.bombImage, 24, 24);
        this.animated = true;
        this.leavesSmoke = true;
        break;
      }
      case 4:
      // Kinds 4 and 16 share the same sheet and flags; kind 5 uses the same sheet without
      // animation.
      case 16: {
        this.sprite = new FrameSprite(Projectile.specialBulletImage, 32, 32);
        this.leavesTrail = true;
        this.animated = true;
        break;
      }
      case 5: {
        this.sprite = new FrameSprite(Projectile.specialBulletImage, 32, 32);
        this.leavesTrail = true;
        break;
      }
      case 6:
      case 12: {
        this.sprite = new FrameSprite(Projectile.rangcuaImage, 12, 12);
        // chooseSide() picks forward animation when the shot heads right and backward otherwise,
        // so velX must already be set.
        this.chooseSide();
        this.leavesSmoke = true;
        break;
      }
      case 7: {
        this.sprite = new FrameSprite(Projectile.grenadeImage, 16, 16);
        this.chooseSide();
        this.leavesTrail = true;
        break;
      }
      case 8: {
        this.sprite = new FrameSprite(Projectile.webImage, 12, 12);
        this.chooseSide();
        this.leavesTrail = true;
        break;
      }
      case 9: {
        this.sprite = new FrameSprite(Projectile.ropeImage, 14, 14);
        this.chooseSide();
        break;
      }
      case 10: {
        this.sprite = new FrameSprite(Projectile.rocketImage, 12, 12);
        this.rotates = true;
        this.leavesSmoke = true;
        break;
      }
      case 11: {
        this.sprite = new FrameSprite(Projectile.rangcuaImage, 12, 12);
        this.chooseSide();
        this.leavesSmoke = true;
        break;
      }
      case 13: {
        this.showsEffect = true;
        break;
      }
      case 14: {
        this.swings = true;
        break;
      }
      case 15: {
        this.blastPending = true;
        this.visible = false;
        break;
      }
      case 17: {
        this.sprite = new FrameSprite(Projectile.hammerImage, 20, 20);
        this.animated = true;
        this.flipsSprite = true;
        break;
      }
      case 18: {
        this.sprite = new FrameSprite(Projectile.hammerImage, 20, 20);
        this.animated = true;
        this.flipsSprite = true;
        break;
      }
      case 19: {
        this.sprite = new FrameSprite(Projectile.gaImage, 20, 20);
        this.rotates = true;
        break;
      }
      case 20: {
        this.sprite = new FrameSprite(Projectile.goldEggImage, 12, 11);
        this.animated = true;
        break;
      }
      case 21: {
        this.sprite = new FrameSprite(Projectile.boomerangImage, 16, 16);
        this.animated = true;
        break;
      }
      case 22: {
        this.sprite = new FrameSprite(Projectile.mouseImage, 25, 13);
        this.animated = true;
        this.flipsSprite = true;
        break;
      }
      case 23: {
        this.sprite = new FrameSprite(Projectile.starImage, 15, 15);
        this.animated = true;
        this.rotates = true;
        break;
      }
      case 24: {
        this.sprite = new FrameSprite(Projectile.meteorImage, 27, 28);
        this.animated = true;
        break;
      }
      case 25: {
        this.sprite = new FrameSprite(Projectile.knifeImage, 16, 16);
        this.animated = true;
        break;
      }
      case 26: {
        this.sprite = new FrameSprite(Projectile.rocket2Image, 15, 15);
        this.rotates = true;
        break;
      }
      case 27: {
        this.sprite = new FrameSprite(Projectile.rocket2Image, 15, 15);
        this.rotates = true;
        break;
      }
      case 28: {
        this.sprite = new FrameSprite(Projectile.missile13Image, 23, 23);
        // Stays on one frame until update() turns on animated when kind 28 starts hovering.
        this.animated = false;
        break;
      }
      case 29: {
        this.sprite = new FrameSprite(Projectile.rocket2Image, 15, 15);
        this.rotates = true;
        break;
      }
      case 30: {
        this.sprite = new FrameSprite(Projectile.mineImage, 32, 32);
        this.animated = true;
        break;
      }
    }
  }

  /**
   * Translates an item slot number from 0 to 8 into a projectile kind; for example, slot 3 gives
   * kind 9 and slot 7 gives kind 21. Any other value, like slot 0 itself, gives kind 0.
   */
  public static byte mapItemType(final byte itemType) {
    switch (itemType) {
      case 0: {
        return 0;
      }
      case 1: {
        return 1;
      }
      case 2: {
        return 2;
      }
      case 3: {
        return 9;
      }
      case 4: {
        return 10;
      }
      case 5: {
        return 11;
      }
      case 6: {
        return 19;
      }
      case 7: {
        return 21;
      }
      case 8: {
        return 17;
      }
      default: {
        return 0;
      }
    }
  }

  /**
   * Splits power along the angle using trig results multiplied and shifted right by 10, and
   * negates y so a positive sine gives a negative, climbing velY. bounceY = (-2 - power) >> 4,
   * since the subtraction binds before the shift: power 30 gives -32 >> 4 = -2, and power 0 gives
   * -2 >> 4 = -1. A velX of exactly 0 counts as heading left: bounceX 2, returnDir 1, stepX -2.
   */
  private void computeVelocity() {
    // Kind 25 flies with the angle mirrored; stepMotion() also subtracts its velY instead of
    // adding it.
    if (this.kind == 25) {
      this.angle = -this.angle;
    }
    this.velX = GameUtil.cos(GameUtil.normalizeAngle(this.angle)) * this.power >> 10;
    this.velY = -(GameUtil.sin(GameUtil.normalizeAngle(this.angle)) * this.power >> 10);
    this.bounceX = ((this.velX > 0) ? -2 : 2);
    this.bounceY = -2 - this.power >> 4;
    this.returnDir = ((this.velX > 0) ? -1 : 1);
    this.stepX = ((this.velX > 0) ? 2 : -2);
  }

  /**
   * Moves the start 20 pixels out along the aim direction; with a cosine result of 1024, posX
   * gains (1024 * 20) >> 10 = 20.
   */
  private void applyLaunchOffset() {
    this.posX += GameUtil.cos(GameUtil.normalizeAngle(this.angle)) * 20 >> 10;
    this.posY -= GameUtil.sin(GameUtil.normalizeAngle(this.angle)) * 20 >> 10;
  }

  private void chooseSide() {
    if (this.velX > 0) {
      this.animated = true;
    }
    else {
      this.animatedBackward = true;
    }
  }

  /**
   * Tests the current position against a column built from each obstacle in
   * EffectSpawner.obstacles: left edge obstacle.x, width 20, spanning from y = -100 down to
   * obstacle.y. It returns true at the first column holding the point and logs the position; an
   * empty list gives false.
   */
  private boolean hitsObstacle() {
    final Vector obstacles = EffectSpawner.obstacles;
    if (obstacles.size() >= 0) {
      for (int i = 0; i < obstacles.size(); ++i) {
        final Obstacle obstacle = (Obstacle)obstacles.elementAt(i);
        if (GameUtil.inRect(this.posX, this.posY, obstacle.x, -100, 20, obstacle.y + 100)) {
          GameUtil.log("xBull= " + this.posX + " yBull= " + this.posY);
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Kinds 3 and 15 come down on a fixed spot: update() skips the path and player tests for them,
   * and explode() sets TurnState.state to 2 instead of 1.
   */
  private boolean isGroundBound() {
    return this.kind == 3 || this.kind == 15;
  }

  /**
   * Advances one tick. Kinds 22, 25, 27, 28, 30 and 15 move by their own rules, and kind 15 does
   * not move at all; the others add velocity to position. Afterwards wind, gravity and the
   * obstacle bounce update the velocity for every kind, even where its own rules ignore it.
   */
  private void stepMotion() {
    if (this.kind == 22 || this.kind == 25 || this.kind == 27 || this.kind == 28 || this.kind == 30 || this.kind == 15) {
      if (this.kind == 22) {
        // Kind 22 walks on the surface: while falling, its drop speed grows by one pixel per tick,
        // and inside an obstacle column it is lifted 4 pixels.
        if (this.falling) {
          ++this.fallSpeed;
          this.posY += this.fallSpeed;
        }
        if (this.hitsObstacle()) {
          this.posY -= 4;
        }
        ++this.age;
        // It walks for 3 * power ticks, for example 60 at power 20, and explodes on the tick age
        // reaches that; solid ground 5 pixels above its position blocks the step.
        if (this.age < 3 * this.power) {
          if (!BattleScreen.worldView.hitTest(this.posX, this.posY - 5)) {
            this.posX += this.stepX;
            // Probes three points 4 pixels below, at the centre and 8 pixels to either side. Any
            // solid one stops the fall and lifts the shot a pixel, so it rises with rising ground.
            // If none is solid and no obstacle column holds it, it starts to fall.
            if (BattleScreen.worldView.hitTest(this.posX - 8, this.posY + 4) || BattleScreen.worldView.hitTest(this.posX + 8, this.posY + 4) || BattleScreen.worldView.hitTest(this.posX, this.posY + 4)) {
              --this.posY;
              this.fallSpeed = 0;
              this.falling = false;
            }
            else if (!this.hitsObstacle()) {
              this.falling = true;
            }
          }
        }
        else if (this.age == 3 * this.power) {
          this.explode();
        }
      }
      if (this.kind == 25) {
        // Kind 25 bores through terrain: on each tick inside solid ground it carves with
        // applyHit() and throws debris, and it explodes once outside the map or above y = 100.
        this.posX += this.velX;
        this.posY -= this.velY;
        ++this.age;
        if (BattleScreen.worldView.hitTest(this.posX, this.posY)) {
          BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(4 + this.power / 3), GameUtil.randomRange(-8 - this.power / 3, -5 - this.power / 3), (byte)2);
          BattleScreen.worldView.applyHit(this.posX, this.posY, this.kind);
        }
        if (this.posX < 0 || this.posX > MapManager.mapWidth || this.posY > MapManager.mapHeight || this.posY < 100) {
          this.explode();
        }
      }
      if (this.kind == 27) {
        final int diffX = this.targetX - this.posX;
        final int diffY = this.targetY - this.posY;
        final int targetAngle = GameUtil.atan2Degrees(diffX, diffY);
        // Turns only while the target lies within 90 degrees of the heading or more than 64 pixels
        // away (64 squared is 4096). Within 5 degrees it snaps onto the target; otherwise it turns
        // 13 degrees the shorter way. For example, heading 350 with the target at 10 gives a
        // difference of -340, below -180, so it turns by +13.
        if (Math.abs(targetAngle - this.angle) < 90 || diffX * diffX + diffY * diffY > 4096) {
          if (Math.abs(targetAngle - this.angle) < 5) {
            this.angle = targetAngle;
          }
          else if ((targetAngle - this.angle >= 0 && targetAngle - this.angle < 180) || targetAngle - this.angle < -180) {
            this.angle = GameUtil.normalizeAngle(this.angle + 13);
          }
          else {
            this.angle = GameUtil.normalizeAngle(this.angle - 13);
          }
        }
        // Thrust grows by 1024 per tick while under 7168: from power 30 it takes 7 ticks to reach
        // 7198, then stays there.
        if (this.power < 7168) {
          this.power += 1024;
        }
        this.velX = GameUtil.cos(this.angle) * this.power >> 10;
        this.velY = GameUtil.sin(this.angle) * this.power >> 10;
        // Position moves by the sum of distance and velocity shifted right by 10: diffX 200 and
        // velX 7198 give 7398 >> 10 = 7 pixels.
        final int moveX = (diffX + this.velX) >> 10;
        this.posX += moveX;
        final int moveY = (diffY + this.velY) >> 10;
        this.posY += moveY;
        ++this.flightTicks;
        if (this.flightTicks == 15000) {
          this.flightTicks = 0;
          this.explode();
        }
      }
      // It moves until update() sees velY == 0 and sets hovering. It then explodes 20 ticks later.
      if (this.kind == 28) {
        GameUtil.log("Rain= " + this.hovering);
        if (!this.hovering) {
          this.posX += this.velX;
          this.posY += this.velY;
        }
        else {
          ++this.age;
          if (this.age == 20) {
            this.age = 0;
            this.explode();
          }
        }
      }
      if (this.kind == 30) {
        // Kind 30 sinks 2 pixels a tick, carving and spraying debris while in solid ground, and
        // explodes when age reaches 2 * power, for example 30 ticks at power 15.
        this.posY += 2;
        if (BattleScreen.worldView.hitTest(this.posX, this.posY)) {
          BattleScreen.worldView.applyHit(this.posX, this.posY - 5, this.kind);
          BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(5), GameUtil.randomMod(5), (byte)2);
          BattleScreen.widgets.spawn(this.posX, this.posY, -GameUtil.randomMod(5), GameUtil.randomMod(5), (byte)2);
        }
        ++this.age;
        if (this.age == this.power << 1) {
          this.explode();
        }
      }
    }
    else {
      this.posX += this.velX;
      this.posY += this.velY;
    }
    // Wind builds up in velXFrac in hundredths of a pixel per tick. With wind 5 and a table entry
    // of 60, each tick adds 3, so velX changes by 1 about every 34 ticks and the remainder is
    // kept. Division truncates toward zero, so the remainder keeps the wind's sign.
    this.velXFrac += BattleScreen.wind * Projectile.windTable[this.kind] / 100;
    if (this.kind != 21) {
      this.velX += this.velXFrac / 100;
    }
    else if (this.velY <= 0) {
      this.velX += this.velXFrac / 100;
    }
    else {
      this.velX += this.velXFrac / 100;
      ++this.accelCount;
      if (this.accelCount > 2) {
        this.accelCount = 2;
      }
      this.velX += this.accelCount * this.returnDir;
    }
    this.velXFrac %= 100;
    // Gravity works the same way in tenths: a table entry of 7 leaves velY alone on the first tick
    // (7), raises it by 1 on the second (14) and keeps the remainder 4.
    this.velYFrac += Projectile.gravityTable[this.kind];
    this.velY += this.velYFrac / 10;
    this.velYFrac %= 10;
    // Inside an obstacle column the bounce values are added on every tick until the shot leaves
    // it.
    if (this.hitsObstacle()) {
      this.velX += this.bounceX;
      this.velY += this.bounceY;
    }
  }

  /**
   * Sets BattleScreen.phase back to 1 after a hit, clearing stuck (kind 26) or detonated (kind 17).
   * For kind 19 this happens only when it is the last active projectile.
   */
  private void clearFlags() {
    if (this.kind == 26) {
      this.stuck = false;
      BattleScreen.phase = 1;
    }
    if (this.kind == 17) {
      this.detonated = false;
      BattleScreen.phase = 1;
    }
    if (this.kind == 19 && BattleScreen.actionQueue.actions.size() == 1) {
      BattleScreen.phase = 1;
    }
  }

  // Simulates the flight until it lands or leaves the area, then restores the position.
  private void predictLanding() {
    this.savedX = this.posX;
    this.savedY = this.posY;
    // The 500-pixel margin bounds the dry run for shots that never touch terrain. Only posX and
    // posY are restored afterwards; velocity, remainders and counters such as age keep the values
    // the dry run reached.
    while (!BattleScreen.worldView.hitTest(this.posX, this.posY) && this.posY < MapManager.mapHeight + 500 && this.posY > -500 && this.posX < MapManager.mapWidth + 500 && this.posX > -500) {
      this.stepMotion();
    }
    this.landX = this.posX;
    this.landY = this.posY;
    this.posX = this.savedX;
    this.posY = this.savedY;
  }

  /**
   * Runs one tick. It moves the shot and applies per-kind visuals. For kinds other than 3 and 15,
   * it then finds the first terrain point on the path since the last tick and the first player box
   * crossed, and explodes at whichever is nearer the launch point. Kinds 3 and 15 instead land on
   * the target or run the beam timer. The special-zone splash and the out-of-level test come last;
   * a terrain or player hit returns before reaching them.
   */
  public final void update() {
    boolean hit = false;
    boolean pathFound = false;
    int pathX = 0;
    int pathY = 0;
    int enemyHitX = 0;
    int enemyHitY = 0;
    int enemyLastX = 0;
    int enemyLastY = 0;
    int terrainLastX = 0;
    int terrainLastY = 0;
    // Position before moving; it starts the path traced for terrain and player hits and gives the
    // direction for rotation.
    final int prevX = this.posX;
    final int prevY = this.posY;
    this.stepMotion();
    if (this.swings) {
      // Starting with wobbleFlip false, the offset goes -4, -8, -12, the flip toggles every 3
      // ticks, and then it goes -8, -4, 0, so it swings between -12 and 0 while wobbleStep is 4.
      if (this.wobbleFlip) {
        this.wobbleOffset += this.wobbleStep;
      }
      else {
        this.wobbleOffset -= this.wobbleStep;
      }
      // The swing collapses near the end: once velY is within 10 of power the step drops to 3, and
      // from power - 6 on the offset is pinned at 0.
      if (this.velY >= this.power - 10 && this.velY < this.power - 6) {
        this.wobbleStep = 3;
      }
      else if (this.velY >= this.power - 6) {
        this.wobbleStep = 0;
        this.wobbleOffset = 0;
      }
      // The two swing points sit wobbleOffset away from the centre along the launch angle, one on
      // each side, mirrored about it.
      this.swingX1 = this.posX + (GameUtil.cos(GameUtil.normalizeAngle(this.angle)) * this.wobbleOffset >> 10);
      this.swingY1 = this.posY - (GameUtil.sin(GameUtil.normalizeAngle(this.angle)) * this.wobbleOffset >> 10);
      this.swingX2 = this.posX - (GameUtil.cos(GameUtil.normalizeAngle(this.angle)) * this.wobbleOffset >> 10);
      this.swingY2 = this.posY - -(GameUtil.sin(GameUtil.normalizeAngle(this.angle)) * this.wobbleOffset >> 10);
      BattleScreen.widgets.spawn(this.swingX1, this.swingY1, (byte)7);
      BattleScreen.widgets.spawn(this.swingX2, this.swingY2, (byte)7);
      ++this.wobbleTick;
      if (this.wobbleTick == 3) {
        this.wobbleTick = 0;
        this.wobbleFlip = !this.wobbleFlip;
      }
    }
    // Kinds 3 and 15 never pass their aim column: once x moves beyond targetX in the direction of
    // travel, it is set back to targetX.
    if (this.isGroundBound() && (this.posX > this.targetX && this.velX > 0 || this.posX < this.targetX && this.velX < 0)) {
      this.posX = this.targetX;
    }
    if (this.showsEffect) {
      BattleScreen.widgets.spawn(this.posX, this.posY, (byte)1);
    }
    if (this.rotates) {
      // Direction frame from this tick's movement: degrees * 2 / 45 gives steps of 22.5 degrees,
      // so 90 degrees gives frame 4. For kind 23, which also animates, advanceFrame() then adds
      // one.
      this.frame = GameUtil.atan2Degrees(this.posX - prevX, this.posY - prevY) * 2 / 45;
    }
    if (this.flipsSprite) {
      if (this.velX > 0) {
        this.facing = 0;
      }
      else {
        this.facing = 2;
      }
    }
    if (this.animated) {
      this.advanceFrame(false);
    }
    else if (this.animatedBackward) {
      this.advanceFrame(true);
    }
    if (this.leavesTrail) {
      this.emitEffect((byte)0);
    }
    if (this.leavesSmoke) {
      this.emitEffect((byte)1);
    }
    // Kind 4 keeps EffectSpawner.pendingEnd set on every tick in mode 0; leaving the level clears
    // it.
    if (this.kind == 4 && TurnState.mode == 0) {
      EffectSpawner.pendingEnd = true;
    }
    if (!this.isGroundBound()) {
      if (this.kind != 22 && this.kind != 25 && this.kind != 30) {
        // Walk the line from the previous position to the current one and stop at the first solid terrain point.
        int movedX = this.posX - prevX;
        int movedY = this.posY - prevY;
        int incX = 0;
        int incY = 0;
        int incXFull = 0;
        int incYFull = 0;
        if (movedX < 0) {
          incX = -1;
          incXFull = -1;
        }
        else if (movedX > 0) {
          incX = 1;
          incXFull = 1;
        }
        if (movedY < 0) {
          incY = -1;
        }
        else if (movedY > 0) {
          incY = 1;
        }
        // incX and incYFull form the straight step along the longer axis (the other one is 0),
        // while incXFull and incY form the diagonal step taken when accum overflows.
        int longLen = Math.abs(movedX);
        int shortLen = Math.abs(movedY);
        if (longLen <= shortLen) {
          longLen = Math.abs(movedY);
          shortLen = Math.abs(movedX);
          if (movedY < 0) {
            incYFull = -1;
          }
          else if (movedY > 0) {
            incYFull = 1;
          }
          incX = 0;
        }
        // For a movement of (4, 2): longLen is 4, shortLen is 2, accum starts at 2, and the points
        // checked relative to the previous position are (0,0), (1,1), (2,1), (3,2) and (4,2).
        int accum = longLen >> 1;
        int checkX = prevX;
        int checkY = prevY;
        int[] hitTile = null;
        // Checks longLen + 1 points, start and end included. If nothing moved, only the start is
        // checked. The longer axis advances every step, and the shorter one also advances whenever
        // accum reaches the longer length.
        for (int step = 0; step <= longLen; ++step) {
          if (BattleScreen.worldView.hitTest(checkX, checkY)) {
            hitTile = new int[] { checkX, checkY };
            break;
          }
          accum += shortLen;
          if (accum >= longLen) {
            accum -= longLen;
            checkX += incXFull;
            checkY += incY;
          }
          else {
            checkX += incX;
            checkY += incYFull;
          }
        }
        if (hitTile != null) {
          // The stepped end position becomes lastX and lastY, while the shot itself is moved back
          // to the first solid point.
          terrainLastX = this.posX;
          terrainLastY = this.posY;
          pathX = hitTile[0];
          pathY = hitTile[1];
          pathFound = true;
        }
      }
      // Kinds 17 and 19 act when age equals the target player's hitDelay. Kind 17 marks itself
      // detonated, runs predictLanding() and explodes where it is, which adds the blast. Kind 19
      // spawns a drop and flies on.
      if (isCarriedType(this.kind)) {
        ++this.age;
        final byte hitDelay = EnemyList.players[this.targetIndex].hitDelay;
        if (this.age == hitDelay && this.kind == 17) {
          this.detonated = true;
          this.predictLanding();
          this.lastX = this.posX;
          this.lastY = this.posY;
          this.explode();
        }
        if (this.age == hitDelay && this.kind == 19) {
          EffectSpawner.spawnDrop(this.posX, this.posY);
        }
      }
      // Kinds 5, 6, 22 and 30 skip the player test and only hit terrain.
      if (this.kind != 6 && this.kind != 5 && this.kind != 22 && this.kind != 30) {
        this.deltaX = this.posX - prevX;
        this.deltaY = this.posY - prevY;
        if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
          // stepCount is the longer component, so sampling advances about one pixel per step along
          // it.
          this.stepCount = Math.abs(this.deltaX);
          this.stepDirX = ((this.deltaX < 0) ? -1 : 1);
        }
        else {
          this.stepCount = Math.abs(this.deltaY);
          this.stepDirY = ((this.deltaY < 0) ? -1 : 1);
        }
        // Players are tested in array order, and the first one crossed wins rather than the
        // nearest.
        for (int i = 0; i < EnemyList.players.length && !hit; ++i) {
          if (EnemyList.players[i] != null) {
            // A quick test runs first: the rectangle spanning this tick's movement against the 24
            // by 24 box centred on the player's x and ending at its y.
            this.boxOffsetX = EnemyList.players[i].x - 12;
            this.boxOffsetY = EnemyList.players[i].y - 24;
            if (GameUtil.rectsIntersect((this.deltaX > 0) ? prevX : (prevX + this.deltaX), (this.deltaY > 0) ? prevY : (prevY + this.deltaY), Math.abs(this.deltaX), Math.abs(this.deltaY), this.boxOffsetX, this.boxOffsetY, 24, 24)) {
              // The segment is then sampled at j = 0 to stepCount - 1, leaving out the end point.
              // For delta (10, -4), j = 3 gives (3, -1), since -12 / 10 truncates to -1. With no
              // movement there are no samples.
              for (int j = 0; j < this.stepCount; ++j) {
                if (GameUtil.inRect(prevX + j * this.deltaX / this.stepCount, prevY + j * this.deltaY / this.stepCount, this.boxOffsetX, this.boxOffsetY, 24, 24)) {
                  // The hit player's facing is set from the shot's velX: 0 when positive, else 2.
                  EnemyList.players[i].setFacing((this.velX > 0) ? 0 : 2);
                  enemyLastX = this.posX;
                  enemyLastY = this.posY;
                  enemyHitX = prevX + j * this.deltaX / this.stepCount;
                  enemyHitY = prevY + j * this.deltaY / this.stepCount;
                  hit = true;
                }
                if (hit) {
                  break;
                }
              }
            }
          }
        }
      }
      // With both a terrain and a player hit, the one nearer the launch point wins, and a tie goes
      // to terrain.
      if (pathFound) {
        if (hit) {
          final int pathDist = GameUtil.distance(this.startX, this.startY, pathX, pathY);
          final int enemyDist = GameUtil.distance(this.startX, this.startY, enemyHitX, enemyHitY);
          if (enemyDist < pathDist) {
            this.lastX = enemyLastX;
            this.lastY = enemyLastY;
            this.posX = enemyHitX;
            this.posY = enemyHitY;
            this.clearFlags();
            this.explode();
            return;
          }
        }
        this.lastX = terrainLastX;
        this.lastY = terrainLastY;
        this.posX = pathX;
        this.posY = pathY;
        this.clearFlags();
        this.explode();
        return;
      }
      if (hit) {
        this.lastX = enemyLastX;
        this.lastY = enemyLastY;
        this.posX = enemyHitX;
        this.posY = enemyHitY;
        this.clearFlags();
        this.explode();
        return;
      }
      // Kind 26 triggers only on a tick where velY is exactly 0. It sets phase 4, runs the dry
      // flight to find where it would land, and explodes, which passes both points to addPath().
      if (this.kind == 26 && this.velY == 0) {
        this.stuck = true;
        BattleScreen.phase = 4;
        this.predictLanding();
        this.explode();
      }
      // Kind 28 stops at the apex when velY is 0; stepMotion() then holds it in place and counts
      // the 20-tick hover.
      if (this.kind == 28 && this.velY == 0) {
        this.hovering = true;
        this.animated = true;
      }
      // Kind 23 leaves three type 11 widgets each tick, at offsets from GameUtil.randomMod(5).
      if (this.kind == 23) {
        BattleScreen.widgets.spawn(this.posX - GameUtil.randomMod(5), this.posY - GameUtil.randomMod(5), (byte)11);
        BattleScreen.widgets.spawn(this.posX + GameUtil.randomMod(5), this.posY + GameUtil.randomMod(5), (byte)11);
        BattleScreen.widgets.spawn(this.posX + GameUtil.randomMod(5), this.posY - GameUtil.randomMod(5), (byte)11);
      }
    }
    else {
      // Kind 3 falls until it reaches targetY, then snaps onto the target and explodes.
      if (this.kind == 3 && this.posY >= this.targetY) {
        this.posX = this.targetX;
        this.posY = this.targetY;
        this.explode();
        return;
      }
      // The beam's first explosion comes from configure() setting blastPending. Later ones happen at
      // hitTimer 5 and 8, and the shot is resolved at 26. explode() does not resolve kind 15.
      if (this.kind == 15) {
        if (!this.visible) {
          ++this.hitTimer;
          if (this.hitTimer == 26) {
            BattleScreen.actionQueue.resolve(this, true, this.posX, this.posY, this.lastX, this.lastY, this.targetIndex);
            return;
          }
          if (this.hitTimer == 5 || this.hitTimer == 8) {
            this.blastPending = true;
          }
        }
        if (this.blastPending) {
          this.blastPending = false;
          this.explode();
        }
      }
    }
    // Only the first zone contact counts. Kind 0 makes splash size 1, and all other kinds size 0.
    if (MapManager.hasSpecialZone && !this.touchedMap) {
      byte splashSize = 0;
      if (this.kind == 0) {
        splashSize = 1;
      }
      if (MapManager.spawnSplash(this.posX, this.posY, splashSize)) {
        this.touchedMap = true;
      }
    }
    // Kind 19 may drift 500 pixels past either side and the others 100. Below the map the limit is
    // 100 for every kind, and there is no limit above.
    final int margin = (this.kind == 19) ? 500 : 100;
    if (this.posX < -margin || this.posX > MapManager.mapWidth + margin || this.posY > MapManager.mapHeight + 100) {
      if (EffectSpawner.pendingEnd) {
        EffectSpawner.pendingEnd = false;
      }
      // A shot that leaves is resolved with its own position as both points and false as the hit
      // flag, where explode() passes true.
      this.lastX = this.posX;
      this.lastY = this.posY;
      this.clearFlags();
      BattleScreen.actionQueue.resolve(this, false, this.posX, this.posY, this.lastX, this.lastY, this.targetIndex);
    }
  }

  /**
   * Spawns the kind's effects and reports the hit. Kinds 4, 13, 14, 23 and 28 spawn area effects
   * through EffectSpawner, 16 adds a flame, and 30 shows one effect. Kinds 17 and 26 carve terrain
   * and add a blast or a path only when detonated or stuck. Kind 5 relocates the target player and
   * 8 leaves a web object. Every other kind carves terrain, throws debris and plays the impact
   * sound.
   */
  private void explode() {
    if (this.kind == 4) {
      EffectSpawner.spawnExplosion(this.posX, this.posY);
    }
    else if (this.kind == 14) {
      EffectSpawner.spawnSmoke(this.posX, this.posY);
    }
    else if (this.kind == 13) {
      EffectSpawner.spawnDust(this.posX, this.posY);
    }
    else if (this.kind == 23) {
      EffectSpawner.spawnFlash(this.posX, this.posY);
    }
    else if (this.kind == 16) {
      new Effect(this.posX, this.posY, (byte)0);
      BattleScreen.actionQueue.addFlame(this.posX, this.posY);
    }
    else if (this.kind == 17) {
      if (this.detonated) {
        BattleScreen.actionQueue.addBlast(this.posX, this.posY, (byte)this.power, this.angle);
      }
      new Effect(this.posX, this.posY, (byte)0);
      BattleScreen.worldView.applyHit(this.posX, this.posY, this.kind);
    }
    else if (this.kind == 26) {
      System.out.println("VY= " + this.velY);
      if (this.stuck) {
        BattleScreen.actionQueue.addPath(this.savedX, this.savedY, this.landX, this.landY);
      }
      new Effect(this.posX, this.posY, (byte)0);
      BattleScreen.worldView.applyHit(this.posX, this.posY, this.kind);
    }
    else if (this.kind == 28) {
      EffectSpawner.spawnSplash(this.posX, this.posY);
      new Effect(this.posX, this.posY, (byte)0);
    }
    else if (this.kind == 30) {
      new Effect(this.posX, this.posY, (byte)1);
    }
    else if (this.kind == 5) {
      // Kind 5 moves the target player to the hit point and sets it captured and inactive.
      EnemyList.moveTo(this.targetIndex, (short)this.posX, (short)this.posY);
      EnemyList.players[this.targetIndex].captured = true;
      EnemyList.players[this.targetIndex].active = false;
      new Effect(this.posX, this.posY, (byte)1);
    }
    else if (this.kind == 8) {
      // The web object is placed 21 pixels left of and 20 pixels above the hit point.
      MapManager.addObject(new Message(this.posX - 21, this.posY - 20, Message.WEB));
      new Effect(this.posX, this.posY, (byte)1);
    }
    else {
      BattleScreen.worldView.applyHit(this.posX, this.posY, this.kind);
      // Debris comes in two rounds of two widgets. In each round the type is 3 with a chance of 1
      // in altDirtChance (1 in 3, or 1 in 2 for kinds 0, 3 and 7) and 2 otherwise; kind 19 always
      // uses type 8.
      int altDirtChance = 3;
      if (this.kind == 0 || this.kind == 7 || this.kind == 3) {
        altDirtChance = 2;
      }
      for (byte i = 0; i < 2; ++i) {
        final boolean altDirt = GameUtil.random.nextInt(altDirtChance) < 1;
        byte dirtType = altDirt ? ((byte)3) : ((byte)2);
        if (this.kind == 19) {
          dirtType = 8;
        }
        // Debris speed scales with power / 3: at power 30 the first widget gets
        // GameUtil.randomMod(14) across and randomRange(-18, -15) vertically.
        BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(4 + this.power / 3), GameUtil.randomRange(-8 - this.power / 3, -5 - this.power / 3), dirtType);
        BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(3 + this.power / 3), GameUtil.randomRange(-8 - this.power / 3, -4 - this.power / 3), dirtType);
      }
      // Kind 3 bursts at three points 30 pixels apart, with the outer two 5 pixels lower.
      if (this.kind == 3) {
        new Effect(this.posX - 30, this.posY + 5, (byte)0);
        new Effect(this.posX, this.posY, (byte)0);
        new Effect(this.posX + 30, this.posY + 5, (byte)0);
        BattleScreen.widgets.spawn(this.posX - 30, this.posY + 5, (byte)4);
        BattleScreen.widgets.spawn(this.posX, this.posY, (byte)4);
        BattleScreen.widgets.spawn(this.posX + 30, this.posY + 5, (byte)4);
      }
      else if (this.kind == 15) {
        new Effect(this.posX, this.posY + 20, (byte)0);
        BattleScreen.widgets.spawn(this.posX, this.posY, (byte)4);
      }
      else if (this.kind != 13) {
        if (this.kind == 19) {
          BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(4 + this.power / 3), GameUtil.randomRange(-8 - this.power / 3, -5 - this.power / 3), (byte)10);
        }
        else if (this.kind == 22) {
          new Effect(this.posX - 30, this.posY + 5, (byte)0);
          new Effect(this.posX, this.posY, (byte)0);
          new Effect(this.posX + 30, this.posY + 5, (byte)0);
          BattleScreen.widgets.spawn(this.posX, this.posY, GameUtil.randomMod(4 + this.power / 3), GameUtil.randomRange(-8 - this.power / 3, -5 - this.power / 3), (byte)9);
        }
        else {
          new Effect(this.posX, this.posY, (byte)0);
          BattleScreen.widgets.spawn(this.posX, this.posY, (byte)4);
        }
      }
      if (EffectSpawner.debug) {
        System.out.println("voi rong ");
      }
      SoundPlayer.play(0);
      TerrainMidlet.skipTrack(100);
    }
    // Ground-bound kinds set TurnState.state to 2, all others to 1.
    if (this.isGroundBound()) {
      TurnState.state = 2;
    }
    else {
      TurnState.state = 1;
    }
    if (this.kind != 15) {
      BattleScreen.actionQueue.resolve(this, true, this.posX, this.posY, this.lastX, this.lastY, this.targetIndex);
    }
  }

  /**
   * Kinds whose explode() branch spreads an effect through EffectSpawner or the action queue and
   * never calls applyHit() there.
   */
  public static boolean isAreaType(final int kind) {
    return kind == 4 || kind == 14 || kind == 16 || kind == 23 || kind == 28;
  }

  /**
   * Kinds timed by the target player's hitDelay in update().
   */
  public static boolean isCarriedType(final int kind) {
    return kind == 17 || kind == 19;
  }

  /**
   * Going forward, kinds 3, 4 and 20 follow the shared BattleScreen.frameCount and switch between
   * frames 0 and 1 every two frames, while other kinds step by one and wrap to 0 at
   * sprite.frameCount. Going backward, it wraps from 0 to the last frame. Only kinds that have a
   * sprite set animated or animatedBackward, so sprite is not null here.
   */
  private void advanceFrame(final boolean reverse) {
    if (!reverse) {
      if (this.kind == 3) {
        this.frame = BattleScreen.frameCount / 2 % 2;
      }
      else if (this.kind == 4) {
        this.frame = BattleScreen.frameCount / 2 % 2;
      }
      else if (this.kind == 20) {
        this.frame = BattleScreen.frameCount / 2 % 2;
      }
      else {
        ++this.frame;
      }
      if (this.frame == this.sprite.frameCount) {
        this.frame = 0;
      }
    }
    else if (this.frame <= 0) {
      this.frame = this.sprite.frameCount - 1;
    }
    else if (this.kind == 4) {
      this.frame = BattleScreen.frameCount / 2 % 2;
    }
    else {
      --this.frame;
    }
  }

  /**
   * Spawns the widget on every fourth call: emitTick goes 1, 2, 3, and on 4 it fires and resets.
   */
  private void emitEffect(final byte effectType) {
    ++this.emitTick;
    if (this.emitTick > 3) {
      BattleScreen.widgets.spawn(this.posX, this.posY, effectType);
      this.emitTick = 0;
    }
  }

  /**
   * Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so the image is centred on the position.
   * Kinds 13 and 14 have no image and stay visible, so they draw nothing here.
   */
  public final void draw(final Graphics g) {
    if (this.sprite != null) {
      this.sprite.draw(this.frame, this.posX, this.posY, this.facing, 3, g);
    }
    else if (this.staticImage != null) {
      g.drawImage(this.staticImage, this.posX, this.posY, 3);
    }
    else if (!this.visible) {
      // The beam runs from y = -100 to 20 pixels below the shot, with height posY + 120, for
      // example 420 at posY 300. It is centred on posX and thins as hitTimer grows: four nested
      // bars of width 20, 16, 10 and 4 before tick 15, then 14, 10 and 4, then 8 and 4, then 4
      // alone until tick 23, after which nothing is drawn.
      final int drawHeight = 20 - -100;
      final int drawX = this.posX - 10;
      final int drawY = -100;
      if (this.hitTimer < 15) {
        g.setColor(16771821);
        g.fillRect(drawX, drawY, 20, this.posY + drawHeight);
        g.setColor(16756407);
        g.fillRect(drawX + 2, drawY, 16, this.posY + drawHeight);
        g.setColor(16737907);
        g.fillRect(drawX + 5, drawY, 10, this.posY + drawHeight);
        g.setColor(15745615);
        g.fillRect(drawX + 8, drawY, 4, this.posY + drawHeight);
      }
      if (this.hitTimer >= 15 && this.hitTimer < 17) {
        g.setColor(16771821);
        g.fillRect(drawX + 3, drawY, 14, this.posY + drawHeight);
        g.setColor(16737907);
        g.fillRect(drawX + 5, drawY, 10, this.posY + drawHeight);
        g.setColor(15745615);
        g.fillRect(drawX + 8, drawY, 4, this.posY + drawHeight);
      }
      if (this.hitTimer >= 17 && this.hitTimer < 20) {
        g.setColor(16771821);
        g.fillRect(drawX + 6, drawY, 8, this.posY + drawHeight);
        g.setColor(15745615);
        g.fillRect(drawX + 8, drawY, 4, this.posY + drawHeight);
      }
      if (this.hitTimer >= 20 && this.hitTimer < 23) {
        g.setColor(16771821);
        g.fillRect(drawX + 8, drawY, 4, this.posY + drawHeight);
      }
    }
  }

  static {
    // Loads every image once for the class; the two effect images are requested without keeping a
    // reference. The item bank is dropped afterwards, and the wind and gravity tables start out
    // null.
    itemBank = new ImageBank("/item/item");
    effectBank = new ImageBank("/effect/effect");
    Projectile.missileImage = Projectile.itemBank.getImage("missile.png");
    Projectile.stoneImage =  Projectile.itemBank.getImage("stone.png");
    Projectile.electricImage =  Projectile.itemBank.getImage("electric.png");
    Projectile.bombImage =  Projectile.itemBank.getImage("bomb.png");
    Projectile.specialBulletImage =  Projectile.itemBank.getImage("specialbullet.png");
    Projectile.rangcuaImage =  Projectile.itemBank.getImage("rangcuaBull.png");
    Projectile.grenadeImage =  Projectile.itemBank.getImage("grenade.png");
    Projectile.webImage =  Projectile.itemBank.getImage("web.png");
    Projectile.ropeImage =  Projectile.itemBank.getImage("chuoi.png");
    Projectile.gaImage =  Projectile.itemBank.getImage("gaBull.png");
    Projectile.rocketImage =  Projectile.itemBank.getImage("rocket.png");
    Projectile.rocket2Image =  Projectile.itemBank.getImage("rocket2.png");
    Projectile.goldEggImage =  Projectile.itemBank.getImage("trungvang.png");
    Projectile.boomerangImage =  Projectile.itemBank.getImage("boomerang.png");
    Projectile.mouseImage =  Projectile.itemBank.getImage("chuotBull.png");
    Projectile.meteorImage =  Projectile.itemBank.getImage("thienthach.png");
    Projectile.hammerImage =  Projectile.itemBank.getImage("hammer.png");
    Projectile.missile13Image =  Projectile.itemBank.getImage("13Missile.png");
    Projectile.mineImage =  Projectile.itemBank.getImage("khoang.png");
    Projectile.knifeImage =  Projectile.itemBank.getImage("daodat.png");
    Projectile.starImage =  Projectile.itemBank.getImage("saobang.png");
    Projectile.gunIconImage =  Projectile.itemBank.getImage("gunIcon.png");
    Projectile.effectBank.getImage("blinkLight.png");
    Projectile.effectBank.getImage("blacksmoke.png");
    Projectile.itemBank = null;
    Projectile.windTable = null;
    Projectile.gravityTable = null;
  }
}
