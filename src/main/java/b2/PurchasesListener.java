package b2;

/**
 * The listener that a0.ValuePair hands to purchase updates.
 */
public class PurchasesListener {
}
