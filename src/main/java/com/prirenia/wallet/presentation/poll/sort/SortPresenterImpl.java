/*
 * Drives the sort question: it shows the options shuffled, keeps a remembered order, and turns the
 * displayed list into option ids for the view. savedOrder is filled in start from the question's
 * stored id order and replaced by onOrderChanged after each drag. restoreOrder redisplays it only
 * when it is non-empty.
 */
package com.prirenia.wallet.presentation.poll.sort;

import androidx.annotation.Nullable;

import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.SortItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SortPresenterImpl implements SortPresenter {
    private SortView view;
    private SortItem question;
    /**
     * Empty until start finds a stored order or the user drags; while it is empty, restoreOrder
     * does nothing.
     */
    private final List<ChoiceOption> savedOrder = new ArrayList<>();

    SortPresenterImpl(SortView view, SortItem question) {
        this.view = view;
        this.question = question;
        view.attachPresenter(this);
    }

    @Nullable
    private ChoiceOption findItemById(Integer id, ChoiceOption[] items) {
        for (ChoiceOption item : items) {
            // Linear search where the first match wins.
            if (item.getId() == id) {
                return item;
            }
        }
        // start skips ids that are not found, so savedOrder can hold fewer options than the
        // question.
        return null;
    }

    @Override
    public void restoreOrder() {
        if (!savedOrder.isEmpty()) {
            view.showItems(savedOrder);
            view.showDone();
        }
    }

    @Override
    public void start() {
        if (question.getItems() != null) {
            // Items are first shown shuffled; a saved order is shown again in restoreOrder()
            List<ChoiceOption> items = Arrays.asList(question.getItems());
            // Arrays.asList is backed by the question's array, so this also reorders
            // question.getItems in place; the lookup below matches by id, so it is unaffected.
            Collections.shuffle(items);
            view.showItems(items);
            if (question.getOrder() != null) {
                savedOrder.clear();
                for (Integer id : question.getOrder()) {
                    ChoiceOption item = findItemById(id, question.getItems());
                    if (item != null) {
                        savedOrder.add(item);
                    }
                }
            }
        }

        // Reordering is allowed only when the question reports itself as required.
        view.setInteractive(question.isRequired());
    }

    @Override
    public void onOrderChanged(List<ChoiceOption> items) {
        // Options displayed with ids 7, 3, 5 produce the order [7, 3, 5].
        List<Integer> order = new ArrayList<>();
        for (ChoiceOption item : items) {
            order.add(item.getId());
        }
        savedOrder.clear();
        // Keeps the same option objects so that restoreOrder can show them again in this order.
        savedOrder.addAll(items);
        view.showOrder(order);
    }

    @Override
    public void stop() {

    }
}
