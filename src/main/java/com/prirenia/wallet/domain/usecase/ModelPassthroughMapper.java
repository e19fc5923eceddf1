package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Promotion;

import io.reactivex.functions.Function;

/** Maps any incoming value back to the model it was created with. */
public final class ModelPassthroughMapper implements Function {
    public final Promotion model;

    public ModelPassthroughMapper(Promotion promotion) {
        this.model = promotion;
    }

    /**
     * The input is discarded, even when null, and the stored model is returned every time.
     */
    @Override public final Object apply(Object o) throws Exception {
        return model;
    }
}
