package unnamed;

/**
 * A column that turns shots aside: 20 px wide at x, reaching down to y.
 */
public final class Obstacle {
    public int x;
    public int y;
}
