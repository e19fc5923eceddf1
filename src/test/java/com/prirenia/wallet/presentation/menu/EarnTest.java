package com.prirenia.wallet.presentation.menu;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class EarnTest extends EarnTestCase {

    @Test
    public void earnListShowsTheActivities() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        RecyclerView list = openEarn(hub, 7);
        System.out.println("TITLES " + titles(list));
    }
}
