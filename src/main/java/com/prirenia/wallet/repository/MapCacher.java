package com.prirenia.wallet.repository;

import e.c.q.g_2;

import java.util.Map;

/**
 * Stateless function: passes each map to ProfileRepository.access$100 and returns that same map
 * instance.
 */
public final class MapCacher implements g_2
{
    public static final MapCacher INSTANCE = new MapCacher();

    private MapCacher()
    {
    }

    @Override
    public Object apply(Object value) throws Exception
    {
        Map manifest = (Map) value;
        ProfileRepository.access$100(manifest);
        return manifest;
    }
}
