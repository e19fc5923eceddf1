/*
 * Flattens a chain account into a Transaction summary, and turns producer vote totals and wallet
 * lists into list items. toBalanceSummary parses staked weights, self-delegated weights, resource
 * limits, liquid balance and any refund request into BigDecimal values. It then packs the RAM, CPU
 * and network figures into Amounts objects on the Transaction builder. toShares makes one pass to
 * total the votes and a second to turn each producer into a percentage, then sorts. toLineItems
 * maps each wallet through toLineItem, which borrows AccountMapper2's currency conversion.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.data.models.Amounts;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.model.ChainAccount;
import com.prirenia.wallet.model.Producer;
import com.prirenia.wallet.model.ResourceBalance;
import com.prirenia.wallet.model.ResourceDelegation;
import com.prirenia.wallet.model.Wallet;
import com.prirenia.wallet.model.WalletList;
import com.prirenia.wallet.utils.DateUtils;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class BalanceMapper {

    public static Transaction toBalanceSummary(ChainAccount account) {

        ResourceBalance totalBalance = account.getTotalResources();
        BigDecimal cpuWeight = BigDecimal.ZERO;
        BigDecimal netWeight = BigDecimal.ZERO;
        // Each weight string passes through KeyboardUtils.normalizeAmount before parsing. A
        // missing totals object leaves both weights at zero, so the sums below still work.
        if (totalBalance != null) {
            cpuWeight = new BigDecimal(
                    KeyboardUtils.normalizeAmount(totalBalance.getCpuWeight()));
            netWeight = new BigDecimal(
                    KeyboardUtils.normalizeAmount(totalBalance.getNetWeight()));
        }
        ResourceDelegation delegationBalance = account.getSelfDelegatedBandwidth();
        BigDecimal cpuWeightDelegated = BigDecimal.ZERO;
        BigDecimal netWeightDelegated = BigDecimal.ZERO;
        // Without self-delegation data both delegated weights stay zero, making all staked weight
        // count as not delegated.
        if (delegationBalance != null) {
            cpuWeightDelegated = new BigDecimal(
                    KeyboardUtils.normalizeAmount(delegationBalance.getCpuWeight()));
            netWeightDelegated = new BigDecimal(
                    KeyboardUtils.normalizeAmount(delegationBalance.getNetWeight()));
        }

        // totalInterest is staked weight minus self-delegated weight across CPU and network. For
        // example, CPU 10 and net 5 with delegated 4 and 1 give (10-4)+(5-1)=10, and totalTax
        // becomes 4+1=5.
        BigDecimal totalInterest = cpuWeight.subtract(cpuWeightDelegated)
                .add(netWeight.subtract(netWeightDelegated));

        BigDecimal totalTax = cpuWeightDelegated.add(netWeightDelegated);

        //
        // Ram
        //
        final BigDecimal ramUsed = new BigDecimal(account.getRamUsage());
        // RAM usage and quota fill only the base and net amounts; unlike CPU and network, no gross
        // or tax amount is set.
        final BigDecimal ramAvailable = new BigDecimal(account.getRamQuota());
        final Amounts.AmountsBuilder principalBuilder = new Amounts.AmountsBuilder();
        principalBuilder.setBaseAmount(ramUsed);
        principalBuilder.setNetAmount(ramAvailable);
        final Amounts principal = principalBuilder.build();

        //
        // Cpu
        //
        Amounts interestMaybe = null;
        // CPU and network Amounts are built only when the matching limit exists; otherwise
        // interest and penalty stay null on the transaction. In each, the gross amount is the
        // weight not self-delegated and the tax amount is the delegated weight.
        if (account.getCpuLimit() != null) {
            final Amounts.AmountsBuilder builder = new Amounts.AmountsBuilder();
            builder.setBaseAmount(new BigDecimal(account.getCpuLimit().getUsed()));
            builder.setNetAmount(new BigDecimal(account.getCpuLimit().getAvailable()));
            builder.setGrossAmount(cpuWeight.subtract(cpuWeightDelegated));
            builder.setTaxAmount(cpuWeightDelegated);
            interestMaybe = builder.build();
        }

        //
        // Net
        //
        Amounts penaltyMaybe = null;
        if (account.getNetLimit() != null) {
            final Amounts.AmountsBuilder builder = new Amounts.AmountsBuilder();
            builder.setBaseAmount(new BigDecimal(account.getNetLimit().getUsed()));
            builder.setNetAmount(new BigDecimal(account.getNetLimit().getAvailable()));
            builder.setGrossAmount(netWeight.subtract(netWeightDelegated));
            builder.setTaxAmount(netWeightDelegated);
            penaltyMaybe = builder.build();
        }

        //
        // Available Balance
        //
        final BigDecimal principalMaybe = new BigDecimal(KeyboardUtils.normalizeAmount(
                account.getCoreLiquidBalance()));

        //
        // Balance Due
        //
        BigDecimal balanceMaybe = null;
        Date dueDateMaybe = null;
        // A refund request supplies the balance due as its CPU plus network amounts, and the due
        // date from its request time. Without a request, both stay null.
        if (account.getRefundRequest() != null) {
            final BigDecimal cpuBalance = new BigDecimal(KeyboardUtils.normalizeAmount(
                    account.getRefundRequest().getCpuAmount()));
            final BigDecimal netBalance = new BigDecimal(KeyboardUtils.normalizeAmount(
                    account.getRefundRequest().getNetAmount()));
            balanceMaybe = cpuBalance.add(netBalance);
            dueDateMaybe = DateUtils.parseShortBlockchainDate(
                    account.getRefundRequest().getRequestTime());
        }

        // Producer names become tags. The array is sized to the list so toArray fills it in place,
        // and an account without voter info gets an empty array rather than null.
        String[] tags = new String[0];
        if ((account.getVoterInfo() != null) &&
                (account.getVoterInfo().getProducers() != null)) {
            tags = new String[account.getVoterInfo().getProducers().size()];
            account.getVoterInfo().getProducers().toArray(tags);
        }

        final Transaction.TransactionBuilder builder = new Transaction.TransactionBuilder();
        builder.setLabel(account.getAccountName());
        builder.setDate(DateUtils.parseBlockchainDate(account.getCreated()));
        builder.setFee(principalMaybe);
        // Amount adds both self-delegated weights to the liquid balance, so liquid 20 with
        // delegated 4 and 1 gives 25; fee keeps the liquid balance alone.
        builder.setAmount(principalMaybe.add(cpuWeightDelegated.add(netWeightDelegated)));
        builder.setTotal(totalInterest);
        builder.setTax(totalTax);
        builder.setPrincipal(principal);
        builder.setInterest(interestMaybe);
        builder.setPenalty(penaltyMaybe);
        builder.setBalance(balanceMaybe);
        builder.setDueDate(dueDateMaybe);
        builder.setTags(tags);

        return builder.build();
    }

    public static List<Item> toShares(List<Producer> unitItems) {
        List<Item> shareItems = new ArrayList<>();

        // The first pass sums every producer's votes so that each share in the second pass can be
        // divided by this total.
        BigDecimal totalVotes = BigDecimal.ZERO;
        for (Producer unit : unitItems) {
            totalVotes = totalVotes.add(new BigDecimal(unit.getTotalVotes()));
        }
        for (Producer unit : unitItems) {
            // Each share is votes divided by the total at DECIMAL32 precision (seven significant
            // digits), then times 100. For example, 250 of 1000 votes gives 25.0.
            double percentage = new BigDecimal(unit.getTotalVotes())
                    .divide(totalVotes, MathContext.DECIMAL32)
                    .multiply(BigDecimal.valueOf(100)).doubleValue();
            // Every item is created with its boolean flag set to false.
            shareItems.add(new Item(unit.getOwner(), percentage, false, unit.getUrl()));
        }

        // Largest share first
        Collections.sort(shareItems, (left, right) ->
            Double.compare(right.getPercentage(), left.getPercentage()));

        return shareItems;
    }

    /**
     * Each wallet field goes to one Device setter: the create-account URL to setOs, its message to
     * setVersion, the mandatory address to setModel, and the transfer and receive flags to
     * setPushEnabled and setVerified. Readers must use those getters to recover them.
     */
    private static Device toLineItem(Wallet data) {
        final Device.DeviceBuilder builder = new Device.DeviceBuilder();
        builder.setPlatform(AccountMapper2.toAmount(data.getCurrency()));
        builder.setToken(data.getBalance());
        builder.setPushEnabled(data.getTransferEnabled());
        builder.setVerified(data.getReceiveEnabled());
        builder.setOs(data.getCreateAccountUrl());
        builder.setVersion(data.getCreateAccountMessage());
        builder.setModel(data.getMandatoryAddress());
        return builder.build();
    }


    /**
     * A null list or a null wallet array yields an empty list. Otherwise there is one Device per
     * wallet, in wallet order.
     */
    public static List<Device> toLineItems(WalletList data) {
        List<Device> items = new ArrayList<>();
        if ((data != null) && (data.getWallets() != null)) {
            for (Wallet wallet: data.getWallets()) {
                items.add(toLineItem(wallet));
            }
        }
        return items;
    }

}
