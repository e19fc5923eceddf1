package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/**
 * Stand-in for PickImage's IPickResult (not served here): receives the picked picture.
 */
public interface IPickResult {

    void onPickResult(PickResult result);
}
