package com.prirenia.wallet.repository;

import e.c.q.g_2;

import java.util.List;

/**
 * Stateless function: passes each list to ProfileRepository.access$000 and returns that same list
 * instance.
 */
public final class ListSyncer implements g_2
{
    public static final ListSyncer INSTANCE = new ListSyncer();

    private ListSyncer()
    {
    }

    @Override
    public Object apply(Object value) throws Exception
    {
        List list = ((List) value);
        ProfileRepository.access$000(list);
        return list;
    }
}
