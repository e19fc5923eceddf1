/*
 * Three serializable resource kinds: RAM, CPU and NET.
 */
package com.prirenia.wallet.common.state;

import java.io.Serializable;

public enum ResourceKind implements Serializable {
    RAM,
    CPU,
    NET
}
