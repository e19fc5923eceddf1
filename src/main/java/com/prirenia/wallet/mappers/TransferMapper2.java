/*
 * Maps transfer histories, account info and person profiles from the service model into data-layer
 * objects. toHistoryItems keeps transfers dated from the start of a named range, labels each by
 * comparing its recipient with the given account, and returns them newest first. toProfile copies
 * account fields into a Promotion and uses AccountMapper2 for both reward objects.
 * toTransactionDetail builds a Customer with an optional country and a list of interests.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.common.state.FriendStatus;
import com.prirenia.wallet.common.state.ProfileStatus;
import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.common.state.TransferStatus;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.model.AccountInfo;
import com.prirenia.wallet.model.OptionItem;
import com.prirenia.wallet.model.PersonProfile;
import com.prirenia.wallet.model.Transfer;
import com.prirenia.wallet.model.TransferList;
import com.prirenia.wallet.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TransferMapper2 {

    public static List<Transaction2> toHistoryItems(TransferList data, String defaultAccount,
                                                    String range) {
        List<Transfer> unfilteredItems = data.getTransfers();
        List<Transaction2> items = new ArrayList<>();
        // DateUtils.startOfPeriod turns the range string into the earliest date kept. compareTo
        // returning zero still passes, so a transfer exactly at the start is included.
        Date startDate = DateUtils.startOfPeriod(range);
        for (Transfer record: unfilteredItems) {
            final Date date = DateUtils.parseServerDate(record.getDate());
            final int conditional = date.compareTo(startDate);
            // Only transfers from the start of the range onwards
            if (conditional >= 0) {
                TransferDirection direction;
                // A transfer is RECEIVED only when its recipient address equals defaultAccount;
                // any other transfer counts as SENT. defaultAccount must not be null, since equals
                // is called on it.
                if (defaultAccount.equals(record.getRecipientAddress())) {
                    direction = TransferDirection.RECEIVED;
                }
                else {
                    direction = TransferDirection.SENT;
                }
                TransferStatus status = TransferStatus.PENDING;
                if (direction == TransferDirection.RECEIVED) {
                    status = TransferStatus.RECEIVED;
                }
                else
                if (direction == TransferDirection.SENT) {
                    status = TransferStatus.SENT;
                }
                final Transaction2.Builder builder = new Transaction2.Builder();
                builder.withSender(record.getRecipientAddress());
                builder.withRecipient(record.getSenderAddress());
                builder.withStatus(direction);
                builder.withDate(date);
                builder.withAmount(record.getAmount());
                builder.withName(record.getId());
                builder.withNote(record.getAttachment());
                builder.withType(status);
                final Transaction2 item = builder.build();
                items.add(item);
            }
        }
        // Newest first
        Collections.sort(items, (item1, item2) ->
                item2.getDate().compareTo(item1.getDate()));
        return items;
    }

    public static Promotion toProfile(AccountInfo data) {
        final Promotion.Builder builder = new Promotion.Builder();
        builder.withMaxEntries(data.getPassportId());
        builder.withRewardAmount(data.getFixedReward());
        builder.withDurationDays(data.getActivitiesTotal());
        // The joined value is formatted by DateUtils into display text for the title.
        builder.withTitle(DateUtils.formatDateJoined(data.getJoined()));
        builder.withDescription(data.getEmail());
        builder.withSubtitle(data.getEosAccountName());
        builder.withCategory(ProfileStatus.fromString(data.getKycStatus()));
        builder.withImageUrl(data.getProfilePicture());
        builder.withTermsUrl(data.getReferralLink());
        // Both AccountMapper2 conversions return empty objects for missing rewards, so the
        // promotion never receives a null reward.
        builder.withReferralReward(AccountMapper2.toPlan(data.getReferralReward()));
        builder.withReceiptReward(AccountMapper2.toQuota(data.getReceiptReward()));
        // A null email-confirmed flag becomes false; the profile-complete and subscribed flags are
        // passed on as they are.
        builder.withEnabled(data.getEmailConfirmed() == null ? false : data.getEmailConfirmed());
        builder.withFeatured(data.getProfileComplete());
        builder.withArchived(data.getSubscribedEmails());
        return builder.build();
    }

    public static Customer toTransactionDetail(PersonProfile data, String eosAccountName,
                                               boolean premium) {
        Country country = null;
        if (data.getCountry() != null) {
            // Country stays null when absent. Otherwise its numeric code string is parsed to an
            // int, which throws NumberFormatException if the string is not a number.
            country = new Country(data.getCountry().getName(), data.getCountry().getAlpha2(),
                    Integer.parseInt(data.getCountry().getNumeric()));
        }
        List<OptionItem> optionItems = data.getInterests();
        List<Interest> interests = new ArrayList<>();
        // Null interests give an empty list. Otherwise each option's icon, text and variable
        // become one Interest, in order.
        if (optionItems != null) {
            for (OptionItem item : optionItems) {
                final Interest interest = new Interest(item.getIcon(), item.getText(), item.getVariable());
                interests.add(interest);
            }
        }
        // The account name and premium flag come from the caller rather than the profile; the
        // account name is stored through setEmail.
        final Customer.CustomerBuilder builder = new Customer.CustomerBuilder();
        builder.setFirstName(data.getFirstName());
        builder.setLastName(data.getLastName());
        builder.setEmail(eosAccountName);
        builder.setPremium(premium);
        builder.setTier(country);
        builder.setAge(data.getNumFriends());
        builder.setScore(data.getTotalBalance());
        builder.setNote(data.getProfileUrl());
        builder.setLocation(FriendStatus.fromString(data.getFriendStatus()));
        builder.setActive(data.getRequestedFriend());
        builder.setPhone(data.getCoverUrl());
        builder.setRewards(interests);
        return builder.build();
    }

}
