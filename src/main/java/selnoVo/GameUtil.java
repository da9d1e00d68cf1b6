/*
 * Fixed-point trigonometry in degrees, with sine, cosine and tangent tables scaled by 1024, plus
 * helpers for random numbers, rectangle and pixel tests, distance, resources and images. The
 * static block fills the sine table. initTables builds cosine and tangent from it and must run
 * before cos or atan2Degrees. sin and cos fold a normalized angle into the first quadrant and then
 * set the sign.
 */
package selnoVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

import unnamed.ImageBank;

public final class GameUtil {

	public static Random random = new Random();
	private static short[] sinTable;
	private static short[] cosTable;
	private static int[] tanTable;

	public static Image iconMenu;
	public static Image iconCam;

	public static ImageBank tileBank;
	
	static {
		// sine of 0..90 degrees, fixed point scaled by 1024
		sinTable = new short[] { 0, 18, 36, 54, 71, 89, 107,
				125, 143, 160, 178, 195, 213,
				230, 248, 265, 282, 299, 316,
				333, 350, 367, 384, 400, 416,
				433, 449, 465, 481, 496, 512,
				527, 543, 558, 573, 587, 602,
				616, 630, 644, 658, 672, 685,
				698, 711, 724, 737, 749, 761,
				773, 784, 796, 807, 818, 828,
				839, 849, 859, 868, 878, 887,
				896, 904, 912, 920, 928, 935,
				943, 949, 956, 962, 968, 974,
				979, 984, 989, 994, 998, 1002,
				1005, 1008, 1011, 1014, 1016,
				1018, 1020, 1022, 1023, 1023,
				1024, 1024 };
		// If an icon fails to load, the error is printed, its field stays null and class loading
		// still completes.
		try {
			iconMenu = Image.createImage("/iconmenu.png");
			iconCam = Image.createImage("/iconcam.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void initTables() {
		cosTable = new short[91];
		tanTable = new int[91];
		for (int i = 0; i <= 90; i++) {
			cosTable[i] = sinTable[(90 - i)];

			// Only i = 90 has cosine 0. Its tangent is stored as Integer.MAX_VALUE, so every
			// search in atan2Degrees finds an entry.
			if (cosTable[i] == 0) {
				tanTable[i] = Integer.MAX_VALUE;
			} else {
				// The tangent keeps the 1024 scale: at 45 degrees, (724 << 10) / 724 gives 1024.
				tanTable[i] = (sinTable[i] << 10) / cosTable[i];
			}
		}
	}

	public static final Image loadImage(String filename) {
		Image img = null;
		try {
			img = Image.createImage(filename);
		} catch (Exception e) {
			
		}
		if (img == null)
			System.out.println("Load image '" + filename + "':"
					+ " ERROR!!!");
		return img;
	}

	public static final int sin(int alpha) {
		int n = normalizeAngle(alpha);
		if ((n >= 0) && (n < 90))
			return sinTable[n];
		if ((n >= 90) && (n < 180))
			return sinTable[(180 - n)];
		if ((n >= 180) && (n < 270)) {
			return -sinTable[(n - 180)];
		}
		return -sinTable[(360 - n)];
	}

	public static final int cos(int alpha) {
		int n = normalizeAngle(alpha);
		if ((n >= 0) && (n < 90))
			return cosTable[n];
		if ((n >= 90) && (n < 180))
			return -cosTable[(180 - n)];
		if ((n >= 180) && (n < 270)) {
			return -cosTable[(n - 180)];
		}
		return cosTable[(360 - n)];
	}

	// angle in degrees (0..359) of the vector (x, y), looked up in the tangent table
	public static final int atan2Degrees(int x, int y) {
		int n = 0;
		int t;
		if (x != 0) {
			// tx is |y/x| scaled by 1024, and the loop takes the smallest angle whose tangent
			// reaches it. Example x = -10, y = 10: tx = 1024, tanTable[44] = 987 and tanTable[45]
			// = 1024, so n = 45 and the second quadrant gives 135.
			int tx = Math.abs((y << 10) / x);
			for (int i = 0; i <= 90; i++) {
				if (tanTable[i] >= tx) {
					n = i;
					break;
				}
			}
			t = n;
			if ((y >= 0) && (x < 0)) {
				t = 180 - n;
			}
			if ((y < 0) && (x < 0)) {
				t = 180 + n;
			}
			if ((y < 0) && (x >= 0))
				t = 360 - n;
			return t;
		}
		// With x = 0, a positive y gives 90 and any other y gives 270, including y = 0.
		t = y > 0 ? 90 : 270;
		return t;
	}

	
	/**
	 * Shifts by at most one turn, so only inputs in -360..719 come out in 0..359, the range sin
	 * and cos index with.
	 */
	public static final int normalizeAngle(int n) {
		if (n >= 360)
			n -= 360;
		if (n < 0)
			n += 360;
		return n;
	}

	public static int randomRange(int min, int max) {
		// The result lies in min..max-1, so (-4, 4) gives -4..3. max must exceed min.
		return min + random.nextInt(max - min);
	}

	public static int randomMod(int n) {
		// nextInt() can be negative and Java's % keeps the dividend's sign, so the result lies in
		// -(n-1)..n-1.
		return random.nextInt() % n;
	}

	public static boolean hasAlpha(int argb) {
		if (argb >> 24 != 0) {
			return true;
		}
		return false;
	}

	public static boolean inRect(int tx, int ty, int x, int y, int w, int h) {
		if ((tx >= x) && (tx < x + w) && (ty >= y) && (ty < y + h)) {
			return true;
		}
		return false;
	}

	public static boolean rectsIntersect(int ax, int ay, int aw, int ah,
			int bx, int by, int bw, int bh) {
		// Edges are inclusive here, so rectangles that only touch count as intersecting, unlike
		// inRect's half-open test.
		if ((ax + aw >= bx) && (ax <= bx + bw) && (ay + ah >= by)
				&& (ay <= by + bh)) {
			return true;
		}
		return false;
	}

	// integer square root of the squared distance, by Newton iteration
	public static int distance(int x0, int y0, int x1, int y1) {

		// Example (0,0) to (3,4): r = 25, and the estimate goes 13, 7, 5 before stopping at 5.
		// Equal points give r = 0 and return 0.
		int r = (x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1);

		if (r <= 0) {
			return 0;
		}

		int e = (r + 1) / 2;
		int d = e;
		do {
			e = d;
			d = (r / d + d) / 2;
		} while (Math.abs(e - d) > 1);
		return d;
	}

	public static final byte[] readResource(String path) {
		try {
			
			// Any failure, including a missing resource whose stream is null, ends in the catch
			// and returns null.
			InputStream in = "".getClass().
					getResourceAsStream(path);
			ByteArrayOutputStream baos
					= new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				baos.write(ch);
			}
			in.close();
			byte buff[] = baos.toByteArray();
			baos.close();
			return buff;
		} catch (Exception ex) {
			
		}
		return null;
	}

	// big-endian unsigned 16-bit value
	public static final int readShort(int offset, byte buff[]) {
		// Example: bytes 0x01, 0x2C give 300.
		return (buff[offset] & 0xff) << 8
				| buff[offset + 1] & 0xff;
	}

	public static final void log(String s) {
		System.out.println(s);
	}

}
