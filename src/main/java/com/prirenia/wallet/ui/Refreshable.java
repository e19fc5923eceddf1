/*
 * One-method contract whose refresh behaviour is defined entirely by each implementer.
 */
package com.prirenia.wallet.ui;

public interface Refreshable {

    void refresh();
}
