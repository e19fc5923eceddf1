package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.data.models.Signature;

/**
 * Stateless function: passes each list to ActivityRepositoryImpl.asIterable and returns that same list
 * instance.
 */
public final class ListCacher implements Function<Object, List<Signature>>
{
    public static final ListCacher INSTANCE = new ListCacher();

    private ListCacher()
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
