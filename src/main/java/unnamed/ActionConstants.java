/*
 * Holds three public integer constants alongside a private value array and a mutable static
 * counter.
 */
package unnamed;

public final class ActionConstants {
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    private static final int[] VALUES = new int[]{1, 2, 3, 4};
    private static int counter = 1;

    protected ActionConstants() {
    }
}
