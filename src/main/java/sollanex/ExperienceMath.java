package sollanex;

/**
 * The vanilla experience curve: 2l+7 points per level below 15, 5l-38 from 15, 9l-158 from 30.
 */
public final class ExperienceMath {
	// atLevel of this level still fits in a long.
	private static final int MAX_LEVEL = 1_400_000_000;

	private ExperienceMath() {
	}

	/** Total points needed to reach the start of the level. */
	public static long atLevel(int level) {
		long l = Math.max(0, Math.min(MAX_LEVEL, level));
		// l(l-81) and l(l-325) are always even, so the halves are exact.
		if (l <= 16) return l * l + 6 * l;
		if (l <= 31) return 2 * l * l + (l * l - 81 * l) / 2 + 360;
		return 4 * l * l + (l * l - 325 * l) / 2 + 2220;
	}

	/** Points from the start of the level to the next one. */
	public static int toNext(int level) {
		if (level >= 30) return 112 + (level - 30) * 9;
		if (level >= 15) return 37 + (level - 15) * 5;
		return 7 + Math.max(0, level) * 2;
	}

	/** The level a total of points reaches: the highest level whose start is at most total. */
	public static int level(long total) {
		int low = 0;
		int high = MAX_LEVEL;
		while (low < high) {
			int mid = (int) ((low + (long) high + 1) / 2);
			if (atLevel(mid) <= total) low = mid;
			else high = mid - 1;
		}
		return low;
	}
}
