package unnamed;

/**
 * One round over a block. The three rounds name their step differently, so each name is here with
 * an empty default and every round overrides the one it uses.
 */
interface BlockTransform {
    default void applyRound(byte[] input, byte[] output) {
    }

    default void apply(byte[] input, byte[] output) {
    }

    default void process(byte[] input, byte[] output) {
    }
}
