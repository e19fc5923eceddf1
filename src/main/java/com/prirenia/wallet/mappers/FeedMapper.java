/*
 * Turns survey-type server activities into the app's request models. convert reads the activity's
 * type through ActivityType.fromValue and hands the object, cast to the matching subclass, to one
 * of five private converters, each filling a builder; convertList runs that over a list and drops
 * nulls. Polls also pull in question models through QuestionMapper and logic rules through
 * convertOptions, and rewards go through AccountMapper2 or a fixed INSTAR payment depending on the
 * kind.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.model.ActivityDetail;
import com.prirenia.wallet.model.ActivityInfo;
import com.prirenia.wallet.model.ActivityQuestion;
import com.prirenia.wallet.model.ActivitySummary;
import com.prirenia.wallet.model.AnswerLogic;
import com.prirenia.wallet.model.CompletedSurvey;
import com.prirenia.wallet.model.OptionSummary;
import com.prirenia.wallet.model.Survey;
import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.common.state.LogicOperator;
import com.prirenia.wallet.common.state.ReceiptStatus;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.Currency;
import com.prirenia.wallet.data.models.ExternalSurvey;
import com.prirenia.wallet.data.models.IcoLaunch;
import com.prirenia.wallet.data.models.IntRange;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.data.models.ReceiptItem;
import com.prirenia.wallet.data.models.RegistrationPanel;
import com.prirenia.wallet.data.models.Slot;
import com.prirenia.wallet.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class FeedMapper {

    /**
     * Activities that convert to null, either null entries or types outside the five handled, are
     * left out; an exception from any single conversion, such as an unknown receipt status, aborts
     * the whole list.
     */
    public static List<BaseRequest> convertList(List<Survey> activities) {
        List<BaseRequest> items = new ArrayList<>();
        for (Survey activity : activities) {
            BaseRequest item = convert(activity);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The reward is stringified into an INSTAR payment; the URL field takes the external user id.
     */
    private static ExternalSurvey convertExternalSurvey(ActivityInfo info) {
        return new ExternalSurvey.ExternalSurveyBuilder()
                .setId(info.getPseudoActivityId())
                .setTitle(info.getTitle())
                .setDescription(info.getDescription())
                .setSource(info.getSource())
                .setPayment(new Payment(Currency.INSTAR, String.valueOf(info.getReward())))
                .withUrl(info.getExternalUserId())
                .build();
    }

    /**
     * Panel registrations carry an empty Payment, so no reward from the summary is used.
     */
    private static RegistrationPanel convertPanelRegistration(ActivitySummary task) {
        return new RegistrationPanel.Builder()
                .setId(task.getPseudoActivityId())
                .setTitle(task.getTitle())
                .setDescription(task.getDescription())
                .setSource(task.getSource())
                .setPayment(new Payment())
                .build();
    }

    private static Poll convertPoll(ActivityQuestion question) {
        // Read once and given both to the builder and to QuestionMapper.
        boolean isAnswered = question.isAnswered();
        // Stays null, not empty, when the question has no criteria; otherwise holds one IntRange
        // per criterion, in order, from its id and option count, e.g. criterion 4 with 3 options
        // gives new IntRange(4, 3).
        IntRange[] sections = null;
        if(question.getCriteria() != null) {
            sections = new IntRange[question.getCriteria().length];
            for(int i=0; i<question.getCriteria().length; i++) {
                OptionSummary section = question.getCriteria()[i];
                sections[i] = new IntRange(section.getId(), section.getNumOptions());
            }
        }
        return new Poll.Builder()
                .setId(String.valueOf(question.getActivityId()))
                .setTitle(question.getTitle())
                .setDescription(question.getDescription())
                .setPayment(AccountMapper2.toQuota(question.getReward()))
                .setAnswered(isAnswered)
                .withTitle(question.getAnswerDate())
                .withMaxAttempts(question.getRequesterId())
                .withDescription(question.getRequesterName())
                .withThreshold(question.getRequesterRating())
                .withTag(question.getConfirmMessage())
                .withQuestions(QuestionMapper.toQuestionModels(question.getQuestions(), isAnswered))
                .withSections(sections)
                .withFooter(question.getSha())
                .setSource(question.getSource())
                .withRules(convertOptions(question.getLogic()))
                .build();
    }

    /**
     * The status is parsed first, so text outside 'Approved', 'Pending' and 'Declined' throws
     * before any building. The title appends ' Receipt' to the category, e.g. 'Food Receipt', and
     * the description is the constant name, e.g. 'APPROVED'.
     */
    private static ReceiptItem convertReceipt(CompletedSurvey task) {
        ReceiptStatus status = ReceiptStatus.fromString(task.getStatus());
        return new ReceiptItem.ReceiptItemBuilder()
                .setId(task.getId())
                .setTitle(task.getCategory() + " Receipt")
                .setDescription(status.toString())
                .setSource(task.getSource())
                .setPayment(new Payment(AccountMapper2.toAmount(task.getCurrency()), String.valueOf(task.getReward())))
                .withKind(status)
                .withDate(DateUtils.parseServerDate(task.getCreated()))
                .withReference(task.getFeedback())
                .withLabels(task.getImages())
                .withTags(task.getOpinions())
                .withTotal(task.getRating())
                .withNote(task.getCategory())
                .build();
    }

    /**
     * Answered is true only when the numeric field equals 1; 0, 2 or any other value gives false.
     * Token name and symbol come from the confirm message and large image URL getters.
     */
    private static IcoLaunch convertIco(ActivityDetail task) {
        return new IcoLaunch.IcoLaunchBuilder()
                .setId(String.valueOf(task.getActivityId()))
                .setTitle(task.getTitle())
                .setPayment(new Payment(Currency.INSTAR, String.valueOf(task.getReward())))
                .setAnswered(task.getAnswered() == 1)
                .setDescription(task.getDescription())
                .withTokenName(task.getConfirmMessage())
                .withTokenSymbol(task.getLargeImgUrl())
                .setSource(task.getSource())
                .build();
    }

    /**
     * Null gives null. Each cast assumes the runtime class matches the type; a mismatch throws
     * ClassCastException. Types not listed in the switch fall through to null.
     */
    public static BaseRequest convert(Survey activity) {
        if (activity == null) {
            return null;
        }

        switch (ActivityType.fromValue(activity.getType())) {
            case POLL:
                return convertPoll((ActivityQuestion) activity);
            case ICO:
                return convertIco((ActivityDetail) activity);
            case EXTERNAL_SURVEY:
                return convertExternalSurvey((ActivityInfo) activity);
            case PANEL_REGISTRATION:
                return convertPanelRegistration((ActivitySummary) activity);
            case RECEIPT:
                return convertReceipt((CompletedSurvey) activity);
        }
        return null;
    }

    /**
     * Null gives an empty list; otherwise one Slot per rule in order, with from, to and target
     * answer copied and the operator parsed by LogicOperator.fromString, so a missing operator
     * yields null and an unknown one throws.
     */
    private static List<Slot> convertOptions(AnswerLogic[] options) {
        if (options == null) {
            return new ArrayList<>();
        }
        List<Slot> sections = new ArrayList<>();
        for (AnswerLogic option : options) {
            sections.add(new Slot(option.getFrom(), option.getTo(), option.getTargetAnswer(), LogicOperator.fromString(option.getOperator())));
        }

        return sections;
    }
}
