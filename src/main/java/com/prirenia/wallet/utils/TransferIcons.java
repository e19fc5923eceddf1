/*
 * Three independent switches: the direction picks an icon and a background, and the status picks a
 * status background. Each method maps only its own listed enum values.
 */
package com.prirenia.wallet.utils;

import androidx.annotation.DrawableRes;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.common.state.TransferStatus;

/**
 * Drawables for a transfer. A direction or status without a drawable gives 0, which callers treat
 * as "keep what the view shows".
 */
public final class TransferIcons {

    @DrawableRes
    public static int getIconResId(TransferDirection direction) {
        // A null direction throws here, since a Java switch on an enum dereferences the value.
        switch (direction) {
            case SENT:
                return R.drawable.ic_transfer;
            case RECEIVED:
                return R.drawable.ic_receive;
            default:
                // Any direction other than SENT and RECEIVED, including a value added to the enum
                // later, ends here.
                return 0;
        }
    }

    @DrawableRes
    public static int getBackgroundResId(TransferDirection direction) {
        switch (direction) {
            case SENT:
                return R.drawable.bg_transfer_sent;
            case RECEIVED:
                return R.drawable.bg_transfer_received;
            default:
                return 0;
        }
    }

    /**
     * Covers PENDING as well as SENT and RECEIVED, unlike the direction methods.
     */
    @DrawableRes
    public static int statusBackgroundRes(TransferStatus status) {
        // As with direction, a null status throws at the switch rather than giving 0.
        switch (status) {
            case PENDING:
                return R.drawable.bg_status_pending;
            case SENT:
                return R.drawable.bg_status_sent;
            case RECEIVED:
                return R.drawable.bg_status_received;
            default:
                return 0;
        }
    }
}
