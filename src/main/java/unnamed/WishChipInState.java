package unnamed;

/**
 * Constants of the possible states of the chip in block in the wish details screen.
 */
public final class WishChipInState {
    /**
     * The money for the wish is still being collected.
     */
    public static final int MONEY_WAITING = 1;

    /**
     * The money for the wish has been raised and can be redeemed.
     */
    public static final int MONEY_RAISED = 2;
}
