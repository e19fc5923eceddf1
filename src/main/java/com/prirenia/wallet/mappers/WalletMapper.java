/*
 * Converts survey models into Progress and Config, and moves values between VariableValue and
 * Signature, whose challenge and commitment are BigIntegers written as decimal text.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.model.SurveyOverview;
import com.prirenia.wallet.model.SurveyQuestion;
import com.prirenia.wallet.model.VariableValue;
import com.prirenia.wallet.common.state.Network;
import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.data.models.Signature;

import java.math.BigInteger;

public final class WalletMapper {

    public static Progress convertSummary(SurveyOverview summary) {
        return new Progress(summary.getId(),
                            summary.getTitle(),
                            summary.getAnsweredCount(),
                            summary.getTotalQuestionsCount(),
                            summary.getAvailableReward(),
                            summary.getImage());
    }

    /**
     * The question counts as answered whenever its answer is non-null; the type text goes through
     * Network.fromString.
     */
    public static Config convertTransaction(SurveyQuestion survey) {
        return new Config(survey.getId(),
                          survey.getQuestion(),
                          Network.fromString(survey.getType()),
                          survey.getOptions(),
                          survey.getVariable(),
                          survey.getReward(),
                          survey.getAnswer() != null);
    }

    /**
     * A missing random leaves the challenge null, while the value must be present decimal text,
     * since new BigInteger throws on null or non-numeric input.
     */
    public static Signature convertAmount(VariableValue amount) {
        Signature.SignatureBuilder builder = new Signature.SignatureBuilder();
        BigInteger random = amount.getRandom() != null ? new BigInteger(amount.getRandom()) : null;
        builder.setVersion(amount.getVariable());
        builder.setChallenge(random);
        builder.setCommitment(new BigInteger(amount.getValue()));

        return builder.build();
    }

    /**
     * The version is stringified, e.g. 3 becomes '3'; the middle argument is null here too.
     */
    public static VariableValue toApiTransaction(Config config) {
        return new VariableValue(config.getLevel(), null, String.valueOf(config.getVersion()));
    }

    /**
     * Writes the commitment as decimal text via toString, e.g. 42 becomes '42', which
     * convertAmount parses back to 42; the middle constructor argument is always null.
     */
    public static VariableValue toApiBalance(Signature signature) {
        return new VariableValue(signature.getVersion(), null, signature.getCommitment().toString());
    }

}
