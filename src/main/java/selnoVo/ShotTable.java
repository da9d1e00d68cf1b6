package selnoVo;

/**
 * The server's shot tables (case 64), and the ones training uses when none came: per projectile
 * kind, gravity in tenths of a pixel per tick and the wind's pull in hundredths.
 */
public final class ShotTable {
    public static short[] primary;
    public static short[] secondary;

    static void fill() {
        Projectile.gravityTable = new byte[31];
        Projectile.windTable = new byte[31];
        for (int i = 0; i < 31; i++) {
            Projectile.gravityTable[i] = 10;
            Projectile.windTable[i] = 20;
        }
        primary = new short[31];
        secondary = primary;
    }
}
