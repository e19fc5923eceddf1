/*
 * Holds a final long id and name, set in the constructor and read through getId and getName.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.MediaType;

public class Entity {
    private final long id;
    private final String name;

    public Entity(long id, String role, String name, MediaType hasKey2, int i, int i1) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
