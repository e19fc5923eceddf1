package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.data.models.Config;

/**
 * Stateless function: passes each list to ActivityRepositoryImpl.asIterable and returns that same list
 * instance.
 */
public final class ListSyncer implements Function<Object, List<Config>>
{
    public static final ListSyncer INSTANCE = new ListSyncer();

    private ListSyncer()
    {
    }

    @Override
    public List apply(Object value) throws Exception
    {
        List list = ((List) value);
        ActivityRepositoryImpl.asIterable(list);
        return list;
    }
}
