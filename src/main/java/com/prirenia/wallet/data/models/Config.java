/*
 * Holds a named configuration entry with tags, a level, a weight and an enabled flag, all fixed at
 * construction except the version, which is set later through setVersion.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

public class Config {
    private int version = -1;
    private final String name;
    private final String[] tags;
    private final int level;
    private final double weight;
    private final boolean enabled;

    // version and network are not stored; version stays -1 until setVersion is called
    public Config(int version, String name, Network network, String[] tags, int level, double weight, boolean enabled) {
        this.name = name;
        this.tags = tags;
        this.level = level;
        this.weight = weight;
        this.enabled = enabled;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the array the constructor received, so changes made through it show up in this
     * Config.
     */
    public String[] getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The only mutator; each call overwrites the previous version.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
