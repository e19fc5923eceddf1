/*
 * Moves commitment data between Signature, Receipt and CommitValue models. convertTransfers builds
 * a Commitment from each signature, rebuilds the signature with a new challenge and stores values
 * from opening the commitment in a Receipt; convertItems flattens such receipts into a
 * ValueListRequest.
 */
package com.prirenia.wallet.mappers;

import app.commit.Commitment;
import com.prirenia.wallet.model.CommitValue;
import com.prirenia.wallet.request.ValueListRequest;
import com.prirenia.wallet.data.models.Receipt;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public final class TransferMapper {

    public static List<Receipt> convertTransfers(List<Signature> signatures) {
        List<Receipt> items = new ArrayList<>();
        for (Signature signature : signatures) {
            Commitment commitment = new Commitment(signature.getCommitment());
            Receipt.ReceiptBuilder item = new Receipt.ReceiptBuilder();

            // the signature is rebuilt with the commitment's blinding as its challenge
            Signature.SignatureBuilder newSignature = signature.toBuilder();
            newSignature.setChallenge(commitment.getBlinding());
            Signature updatedSignature = newSignature.build();

            // The opening value becomes the receipt id as text; the opening point and the
            // commitment's point are passed through KeyboardUtils.toHex into reference and note.
            Commitment.Opening opening = commitment.open();
            item.setSignature(updatedSignature);
            item.setId(opening.value.toString());
            item.setReference(KeyboardUtils.toHex(opening.point));
            item.setNote(KeyboardUtils.toHex(commitment.getPoint()));

            items.add(item.build());
        }
        return items;
    }

    /**
     * Fields map back one to one: version to variable, id to valueZ, reference to valueA, note to
     * commit, challenge to random and commitment to value; each signature needs a non-null
     * challenge and commitment for toString.
     */
    public static ValueListRequest convertItems(List<Receipt> items) {
        List<CommitValue> signatures = new ArrayList<>();
        for (Receipt item : items) {
            CommitValue signature = new CommitValue.CommitValueBuilder()
                    .setVariable(item.getSignature().getVersion())
                    .setValueZ(item.getId())
                    .setValueA(item.getReference())
                    .setCommit(item.getNote())
                    .setRandom(item.getSignature().getChallenge().toString())
                    .setValue(item.getSignature().getCommitment().toString())
                    .build();
            signatures.add(signature);
        }
        return new ValueListRequest(signatures);
    }

}
