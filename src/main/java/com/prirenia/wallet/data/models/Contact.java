package com.prirenia.wallet.data.models;

import java.io.Serializable;
import java.util.Date;

public class Contact implements c.g.a.h.d.a_2, c.g.a.h.d.c_2.a_2, c.g.a.h.d.c_2, Serializable {
    private String alias;

    private final String id;
    private final String name;
    private final UserSummary kind;
    private final Date createdAt;

    public Contact(String id, UserSummary kind, String name, Date createdAt) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.createdAt = createdAt;
    }

    /**
     * Always returns the empty string. No subtitle is kept.
     */
    public String getSubtitle() {
        return "";
    }

    /**
     * a() returns name, b() returns alias, c() returns createdAt, d() returns id, and j() returns
     * kind.
     */
    @Override
    public String a() {
        return name;
    }

    @Override
    public String b() {
        return alias;
    }

    @Override
    public Date c() {
        return createdAt;
    }

    @Override
    public String d() {
        return id;
    }

    @Override
    public UserSummary j() {
        return kind;
    }

}
