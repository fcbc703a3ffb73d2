/*
 * Stand-in for the PubMatic OpenWrap SDK, an ad service that no registry here serves: the reward a watched video earns.
 */
package reward;

public class RewardItem {
    private final String currencyType;
    private final int amount;

    public RewardItem(String currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }
}
