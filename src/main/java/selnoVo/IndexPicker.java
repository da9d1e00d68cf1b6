package selnoVo;

/**
 * Moves a selection in a grid of columns x rows holding count cells: direction 0 up, 1 down,
 * 2 left, 3 right, wrapping within the filled cells.
 */
final class IndexPicker {
    /**
     * The board's item picker cursor.
     */
    int selectedItem;

    static int move(int count, int index, int columns, int rows, byte direction) {
        if (count <= 0) {
            return 0;
        }
        int next = index;
        switch (direction) {
            case 0:
                next = index - columns;
                break;
            case 1:
                next = index + columns;
                break;
            case 2:
                next = index - 1;
                break;
            case 3:
                next = index + 1;
                break;
        }
        return (next % count + count) % count;
    }
}
