/*
 * Serializable rule entry holding two ints, an optional Integer and a LogicOperator. The getters
 * are named differently from the fields: getQuestionId returns index, getTargetQuestionId returns
 * count, getChoiceId returns limit (possibly null) and getOperator returns kind.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.LogicOperator;

import java.io.Serializable;

public class Slot implements Serializable {
    private int index;
    private int count;
    private Integer limit;
    private LogicOperator kind;

    public Slot(int index, int count, Integer limit, LogicOperator kind) {
        this.index = index;
        this.count = count;
        this.limit = limit;
        this.kind = kind;
    }

    public int getQuestionId() {
        return index;
    }

    public LogicOperator getOperator() {
        return kind;
    }

    public Integer getChoiceId() {
        return limit;
    }

    public int getTargetQuestionId() {
        return count;
    }
}
