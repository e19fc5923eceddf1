package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Stateless function: returns each map unchanged, as that same map
 * instance.
 */
public final class MapCacher implements Function
{
    public static final MapCacher INSTANCE = new MapCacher();

    private MapCacher()
    {
    }

    @Override
    public Object apply(Object value) throws Exception
    {
        Map manifest = (Map) value;
        return manifest;
    }
}
