/*
 * Holds an owner, a position and a period. direction starts as 1 or 2 from the clock, and phase as
 * period's parity.
 */
package selnoVo;

final class SpawnInfo {

	final GameScreen owner;
	int x;
	int y;
	int phase;
	int period;
	int direction;

	public SpawnInfo(GameScreen owner, int x, int y, int period) {
		this.owner = owner;
		this.period = period;
		this.x = x;
		this.y = y;

		direction = (int) (System.currentTimeMillis() % (period + 1) % 2L
				+ 1);

		phase = period % 2;
	}
}
