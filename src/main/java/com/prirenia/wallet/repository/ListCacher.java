package com.prirenia.wallet.repository;

import e.c.q.g_2;

import java.util.List;

/**
 * Stateless function: passes each list to ProfileRepository.access$300 and returns that same list
 * instance.
 */
public final class ListCacher implements g_2
{
    public static final ListCacher INSTANCE = new ListCacher();

    private ListCacher()
    {
    }

    @Override
    public Object apply(Object value) throws Exception
    {
        List list = ((List) value);
        ProfileRepository.access$300(list);
        return list;
    }
}
