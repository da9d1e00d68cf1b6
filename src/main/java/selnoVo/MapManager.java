/*
 * Loads one battle map at a time from a binary resource and keeps its state in static fields:
 * size, the list of map objects, the renderer layer and a zone type. loadMap parses the file
 * through parseMap, then picks the renderer style and MapRenderer offsets for that map index.
 * hitTest tests the loaded objects pixel by pixel. applyHit damages them together with nearby
 * players, and they are updated and painted each frame. spawnSplash uses the zone type to decide
 * whether a shot is absorbed near the bottom of the map, spawning effects or debris. Only
 * hitObject is per instance, and each loadMap replaces the shared state of the last map.
 */
package selnoVo;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Effect;
import unnamed.ImageBank;
import unnamed.MapRenderer;

public final class MapManager {

    /**
     * Read from the first two 16-bit header fields of the map file. mapHeight also sets
     * MapRenderer.baseY in loadMap.
     */
    public static int mapWidth, mapHeight;

    /**
     * Created once and cleared by each parse, so objects added through addObject last only until
     * the next map loads.
     */
    private static Vector objects;

    /**
     * Cleared at the start of loadMap and set again by its switch. While it is null,
     * updateObjects, paintLayer and paintLayerTop skip the layer.
     */
    private static MapRenderer layer;

    /**
     * Set by loadMap for most maps. spawnSplash does not read it and goes by zoneType alone.
     */
    public static boolean hasSpecialZone;

    /**
     * Either 0 or 1. It chooses the splash handling in spawnSplash and is passed to the layer's
     * draw. loadMap does not reset it, so a map whose case leaves it unset keeps the previous
     * map's value.
     */
    private static byte zoneType;

    static {
        objects = new Vector();
    }

    /**
     * Scratch reference reused by hitTest and applyHit. It holds the last object examined.
     */
    private Message hitObject;

    /**
     * Display names, indexed like mapFiles. Both hold 34 entries, for map indices 0..33.
     */
    public  static String[] mapNames
        = { "Frozen Brigde",
            "Surviver",
            "Power Point",
            "Electric Wall",
            "Green Zone",
            "Green Points",
            "Circle Isle",
            "Rock Bay",
            "Float Island",
            "Bamboo Brigdes",
            "Coconut Palm Island",
            "Worm Island",
            "Steel Basse",
            "Airport T210",
            "Electric Hall",
            "Ice Egde",
            "Ice Spot",
            "Frozen Cave",
            "Green Field",
            "Green Farm",
            "Tea Hill",
            "Garden of the Death",
            "Battle Field",
            "Zic zac zone",
            "Sand Hill",
            "Deadly Desert",
            "Sand Peak",
            "Hollow Hole",
            "Rolling Stone",
            "The Point",
            "Dead or Alive",
            "Sacrifire",
            "Lost temple",
            "The Castle" };

    /**
     * Base names of the map resources. loadMap reads each one as /map/<name>.map.
     */
    public static String[] mapFiles
        = { "bangtuyet_caycaubang",
            "bangtuyet_songsot",
            "bencang_khunangluong",
            "bencang_nhamaydien",
            "bien_bainuoctrung",
            "bien_daoreu",
            "bien_daovongcung",
            "bien_daydangam",
            "bien_thuyentroi",
            "bobien_cautre",
            "bobien_daodua",
            "bobien_daogiun",
            "cancuthep_cancuthep",
            "cancuthep_sanbay",
            "cancuthep_trudien",
            "dinhnui_cheoleo",
            "dinhnui_choivoi",
            "dinhnui_hangtuyet",
            "dongco_baikhaithac",
            "dongco_dongco",
            "dongco_vachnui",
            "dongco_vucthamchet",
            "hoangmac_chientruong",
            "hoangmac_daouongluong",
            "hoangmac_doicat",
            "hoangmac_khusuplun",
            "hoangmac_momdatuthan",
            "rungchet_benduoihosau",
            "rungchet_hondat",
            "rungchet_khugiaotranh",
            "rungchet_songhoackhet",
            "thanhphoco_denhoang",
            "thanhphoco_daitethan",
            "thanhphoco_phaothanh" };

    public final void loadMap(int mapIndex) {
        // Reset first, because only some of the cases below set them again.
        hasSpecialZone = false;
        layer
            = null;

        // Must come before the baseY line, which uses the mapHeight this parse sets. Indices above
        // 33 throw here, on the mapFiles lookup.
        parseMap( "/map/", MapManager.mapFiles[mapIndex] + ".map" );
        // Ground line from the map height and the two renderer images, which must already be
        // loaded. Example: height 400 with images 60 and 40 tall gives 400 - 100 + 37 = 337, which
        // some cases then shift.
        MapRenderer.baseY
            = MapManager.mapHeight
            - (MapRenderer.topImage.getHeight()
            + MapRenderer.bottomImage.getHeight())
            + 37;
        MapRenderer.horizon = 130;
        MapRenderer.startX = 0;
        // Each case picks the renderer style byte and may set startX, the special zone and a baseY
        // shift, then returns at once, so no setup leaks into the next case.
        switch ( mapIndex ) {
        case 0:
            layer = new MapRenderer( (byte) 7 );
            MapRenderer.startX = 110;
            return;

        case 1:
            layer = new MapRenderer( (byte) 7 );
            MapRenderer.startX = 110;
            return;

        case 2:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                += 35;
            return;

        case 3:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                += 35;
            return;

        case 4:
            layer = new MapRenderer( (byte) 5 );
            MapRenderer.startX = 120;
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                += 35;
            return;

        case 5:
            layer = new MapRenderer( (byte) 5 );
            MapRenderer.startX = 85;
            hasSpecialZone = true;
            zoneType = 0;
            return;

        case 6:
            layer = new MapRenderer( (byte) 1 );
            hasSpecialZone = true;
            zoneType = 1;
            return;

        case 7:
            layer = new MapRenderer( (byte) 5 );
            MapRenderer.startX = 70;
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                -= 15;
            return;

        case 8:
            MapRenderer.startX = 65;
            layer = new MapRenderer( (byte) 5 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                -= 20;
            return;

        case 9:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                -= 10;
            return;

        case 10:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                -= 20;
            return;

        case 11:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            return;

        case 12:
            layer = new MapRenderer( (byte) 6 );
            MapRenderer.startX = 40;
            return;

        case 13:
            layer = new MapRenderer( (byte) 6 );
            MapRenderer.startX = 45;
            return;

        case 14:
            layer = new MapRenderer( (byte) 6 );
            MapRenderer.startX = 45;
            return;

        case 15:
            layer = new MapRenderer( (byte) 2 );
            return;

        case 16:
            layer = new MapRenderer( (byte) 2 );
            return;

        case 17:
            layer = new MapRenderer( (byte) 2 );
            return;

        case 18:
            MapRenderer.startX = 150;
            layer = new MapRenderer( (byte) 4 );
            return;

        case 19:
            MapRenderer.startX = 120;
            layer = new MapRenderer( (byte) 4 );
            // This map turns on the special zone but leaves zoneType as the previous map set it.
            hasSpecialZone = true;
            MapRenderer.baseY
                += 38;
            return;

        case 20:
            // Only this map moves the horizon, raising it from 130 to 160.
            MapRenderer.horizon += 30;
            MapRenderer.startX = 150;
            layer = new MapRenderer( (byte) 4 );
            return;

        case 21:
            layer = new MapRenderer( (byte) 4 );
            MapRenderer.startX = 130;
            return;

        // Maps 22 to 26 fall through to one shared setup.
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
            layer = new MapRenderer( (byte) 1 );
            hasSpecialZone = true;
            zoneType = 1;
            return;

        case 27:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                += 35;
            return;

        case 28:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            return;

        case 29:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                -= 10;
            return;

        case 30:
            layer = new MapRenderer( (byte) 0 );
            hasSpecialZone = true;
            zoneType = 0;
            MapRenderer.baseY
                += 35;
            return;

        // Maps 31 to 33 share style 3 and keep startX 0 and the computed baseY.
        case 31:
        case 32:
        case 33:
            layer = new MapRenderer( (byte) 3 );
            return;

        default:
        }
    }

    // map file: width, height, object records (tile id, x, y), then start positions (x, y)
    private void parseMap(String objPath, String subPath) {
        // If the resource is missing this is null, and the first header read then throws.
        byte[] mapData
            = GameUtil.readResource( objPath + subPath );

        // The tile bank is held only while the file is parsed and is dropped again after the
        // object records.
        GameUtil.tileBank
            = new ImageBank( "map/Thumbs.db" );

        // Caches each tile image under its id string, so a tile used by several objects is fetched
        // from the bank once.
        Hashtable tiles
            = new Hashtable();
        int offset = 0;

        MapManager.mapWidth
            = GameUtil.readShort( offset, mapData );
        offset += 2;
        MapManager.mapHeight
            = GameUtil.readShort( offset, mapData );
        offset += 2;
        // The count is one signed byte, so a file can hold at most 127 objects. Larger counts read
        // as negative.
        byte objectCount = mapData[offset];

        // Drops the previous map's objects, including any added through addObject.
        if ( MapManager.objects.size() > 0 ) {
            MapManager.objects.removeAllElements();

        }

        int[] tileIds = new int[ objectCount ];

        offset++;
        // Each record is 5 bytes: tile id, then x and y as unsigned 16-bit values. Example: the
        // first record starts at offset 5, with x at 6-7 and y at 8-9, and the next starts at 10.
        for ( int i = 0; i < objectCount; i++ ) {
            tileIds[i] = mapData[offset];

            // Both branches build the object the same way. The first also loads and caches the
            // image before use.
            if ( !tiles
                .containsKey( Integer.toString(
                    tileIds[i] ) ) ) {
                tiles
                    .put( Integer.toString(
                        tileIds[i] ),
                        GameUtil.tileBank
                            .getImage( Integer.toString( tileIds[i] )
                        + ".png" ) );

                Message object
                    = new Message(
                        GameUtil.readShort( offset + 1,
                            mapData ),
                        GameUtil.readShort( offset + 3,
                            mapData ),
                        (Image) tiles
                            .get( Integer.toString(
                                tileIds[i] ) ) );

                MapManager.objects
                    .addElement( object );
            } else {
                Message object
                    = new Message(
                        GameUtil.readShort( offset + 1,
                            mapData ),
                        GameUtil.readShort( offset + 3,
                            mapData ),
                        (Image) tiles
                            .get( Integer.toString(
                                tileIds[i] ) ) );

                MapManager.objects
                    .addElement( object );
            }
            offset += 5;
        }
        GameUtil.tileBank = null;
        // After the object records comes a one-byte count of 4-byte records, each holding x and
        // then y.
        byte startCount = mapData[offset];

        short[] initPosX = new short[ startCount ];
        short[] initPosY = new short[ startCount ];

        offset++;
        for ( int i = 0; i < startCount; i++ ) {
            initPosX[i]
                = (short) GameUtil.readShort( offset,
                mapData );
            initPosY[i]
                = (short) GameUtil.readShort( offset + 2,
                mapData );

            GameUtil.log( "XInit= "
                + initPosX[i]
                + " YInit="
                + initPosY[i] );

            offset += 4;
        }
    }

    /**
     * Appends to the shared list walked by the hit, update and paint loops. The next parseMap
     * clears it.
     */
    public  static void addObject(Message object) {
        MapManager.objects
            .addElement( object );
    }

    /**
     * First a box check finds objects covering (x, y), then the pixel at that local offset must
     * have non-zero alpha. Returns true on the first opaque object in list order, and transparent
     * pixels never count as a hit.
     */
    public final boolean hitTest(int x, int y) {
        for ( int i = 0; i
            < MapManager.objects.size(); i++ ) {
            hitObject = (Message) MapManager.objects
                .elementAt( i );

            if ( GameUtil.inRect( x, y,
                hitObject.x,
                hitObject.y,
                hitObject.width,
                hitObject.height ) ) {
                if ( GameUtil.hasAlpha(
                    hitObject.getPixel( x
                        - hitObject.x, y - hitObject.y ) ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the shot is absorbed by the zone: splash Effects below baseY + 48 in zone
     * type 0, or upward debris widgets below zoneTop in zone type 1. Sizes 0, 1 and 2 give one,
     * two and three splashes. Any other size returns false.
     */
    public static boolean spawnSplash(int x, int y,
        byte splashSize) {
        // Effect caps: with more than 3 live effects in phase 2, or more than 6 in phase 1, the
        // shot counts as absorbed and nothing spawns.
        if ( BattleScreen.phase == 2 ) {
            if ( BattleScreen.effects.size() > 3 ) {
                return true;
            }
        }
        if ( BattleScreen.phase == 1
            && BattleScreen.effects
                .size() > 6 ) {
            return true;
        }
        if ( MapManager.zoneType == 0 ) {
            // Zone 0 begins 48 below baseY. Shots above it fall through and return false at the
            // end.
            if ( y >= MapRenderer.baseY + 48 ) {
                switch ( splashSize ) {
                case 0:
                    new Effect( x, y, (byte) 2 );
                    return true;

                case 1:
                    new Effect( x, y - 5,
                        (byte) 2 );
                    new Effect( x, y + 6,
                        (byte) 2 );
                    return true;

                case 2:
                    new Effect( x, y - 10,
                        (byte) 2 );
                    new Effect( x + 12, y,
                        (byte) 2 );
                    new Effect( x - 12, y,
                        (byte) 2 );
                    return true;

                default:
                    return false;
                }
            }

        } else if ( MapManager.zoneType == 1 ) {
            if ( y >= MapRenderer.zoneTop ) {
                // Debris velocities come from randomRange, whose upper bound is exclusive: (-4, 4)
                // gives -4..3 and (-11, -9) gives -11 or -10, so vertical speed is always
                // negative.
                switch ( splashSize ) {
                case 0:
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -4, 4 ),
                            GameUtil.randomRange( -11, -9 ),
                            (byte) 6 );
                    return true;

                case 1:
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -4, 4 ),
                            GameUtil.randomRange( -14, -12 ),
                            (byte) 6 );
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -6, 6 ),
                            GameUtil.randomRange( -11, -9 ),
                            (byte) 6 );
                    return true;

                // The largest size adds a third, faster piece with narrower spread, at -17 or -16.
                case 2:
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -4, 4 ),
                            GameUtil.randomRange( -13, -11 ),
                            (byte) 6 );
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -6, 6 ),
                            GameUtil.randomRange( -11, -9 ),
                            (byte) 6 );
                    BattleScreen.widgets
                        .spawn( x, y,
                            GameUtil.randomRange( -2, 2 ),
                            GameUtil.randomRange( -17, -15 ),
                            (byte) 6 );
                    return true;

                default:
                    return false;
                }
            }
        }
        // Reached when the shot is outside the zone or zoneType is neither 0 nor 1.
        return false;
    }

    public final void applyHit(int x, int y,
        byte weapon) {
        // The hit area is a weapon-sized box centred on (x, y), using integer halving. Example: 40
        // by 30 at (100, 200) spans x 80..120 and y 185..215 for objects, whose test includes
        // edges, and x 80..119 and y 185..214 for players.
        int hitW = Message.width( weapon );
        int hitH = Message.height( weapon );

        for ( int i = 0; i
            < MapManager.objects.size(); i++ ) {
            hitObject = (Message) MapManager.objects
                .elementAt( i );

            // Each object whose box touches the area handles the hit itself.
            if ( GameUtil.rectsIntersect( x
                - hitW / 2, y - hitH / 2, hitW, hitH,
                hitObject.x,
                hitObject.y,
                hitObject.width,
                hitObject.height ) ) {
                hitObject.hit( x, y, weapon );
            }
        }
        // Players are matched by their position point only, not by their size, and null slots are
        // skipped.
        for ( int i = 0; i
            < EnemyList.players.length; i++ ) {
            if ( EnemyList.players[i] != null
                && GameUtil.inRect(
                    EnemyList.players[i].x,
                    EnemyList.players[i].y,
                    x
                        - hitW / 2,
                    y - hitH / 2, hitW, hitH ) ) {
                // Facing turns toward the impact, 2 when it lies to the right and 0 otherwise,
                // except for state 5 or type 30.
                if ( EnemyList.players[i]
                    .state != 5 ) {
                    if ( EnemyList.players[i].type
                        != 30 ) {
                        EnemyList.players[i]
                            .setFacing( x
                            > EnemyList.players[i].x ? 2
                            : 0 );
                    }
                }
                // These three flags are set for every player in the area, whatever its state or
                // type.
                EnemyList.players[i].onGround = false;
                EnemyList.players[i].isMove = true;
                EnemyList.players[i].updateNow = true;
            }
        }
    }

    /**
     * Updates the layer first when one exists, then each non-null object in list order.
     */
    public static void updateObjects() {
        if ( MapManager.layer != null ) {
            MapManager.layer.update();
        }
        for ( int i = 0; i
            < MapManager.objects.size(); i++ ) {
            if ( MapManager.objects
                .elementAt( i ) != null ) {
                ((Message) MapManager.objects
                    .elementAt( i )).update();
            }
        }
    }

    /**
     * Draws the objects in list order, so later objects paint over earlier ones.
     */
    public static void paintObjects(Graphics g) {
        for ( int i = 0; i
            < MapManager.objects.size(); i++ ) {
            if ( MapManager.objects
                .elementAt( i ) != null ) {
                ((Message) MapManager.objects
                    .elementAt( i ))
                    .draw( g );
            }
        }
    }

    /**
     * Paints the static MapRenderer background, but only after loadMap has set a layer.
     */
    public static void paintLayer(Graphics g) {
        if ( MapManager.layer != null ) {
            MapRenderer.paintBackground( g );
        }
    }

    /**
     * Draws the layer in the style of the current zoneType.
     */
    public static void paintLayerTop(Graphics g) {
        if ( MapManager.layer != null ) {
            MapManager.layer
                .draw( MapManager.zoneType, g );
        }
    }
}
