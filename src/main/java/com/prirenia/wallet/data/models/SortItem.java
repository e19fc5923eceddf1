/*
 * A Question answered by putting all of its ChoiceOption items in order, with the order list
 * holding item ids. encodeValue turns the order into item positions, joins them as text and reads
 * the ASCII bytes as a BigInteger. getBitLength sizes that text at 8 bits per character.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;
import com.prirenia.wallet.utils.StringUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class SortItem extends Question {

    private List<Integer> order;
    private ChoiceOption[] items;

    private SortItem(SortItemBuilder builder) {
        super(builder );
        this.items = builder.items;
        this.order = builder.order;
    }



    @Override
    public void reset() {
        order = null;
    }

    @Override
    public BigInteger encodeValue() {
        if(!hasValue()) {
            return BigInteger.ZERO;
        }
        final int[] data= new int[this.items.length];
        // Maps each id in order to the position of its matching item; e.g. items with ids 10, 20,
        // 30 and order [30, 10, 20] give positions 2, 0, 1. An id that matches no item leaves 0 in
        // its slot.
        for(int i = 0; i < order.size(); i++) {
            for(int j = 0; j < items.length; j++) {
                if(order.get(i) == items[j].getId()) {
                    data[i] = j;
                }
            }
        }
        final String strData = StringUtils.join(data, " ");
        return new BigInteger(strData.getBytes(Charset.forName("ASCII")));
    }

    @Override
    public int getBitLength() {
        if(items.length == 0) {
            return 0;
        }
        // Starts with one separator per gap, then adds the digit count of each position; e.g. 12
        // items give 11 separators plus 10 one-digit and 2 two-digit positions, 25 characters or
        // 200 bits.
        int dataLength = items.length - 1;
        for(int i = 0; i < items.length;i++) {
            dataLength += String.valueOf(i).length();
        }
        return 8 * dataLength;
    }

    @Override
    public boolean hasValue() {
        // Only a full ordering counts: the list must hold exactly as many entries as there are
        // items.
        return order != null? order.size() == items.length: false;
    }

    @Override
    public void setSelectedIndices(List<Integer> selectedIndices) {
        this.order = selectedIndices;
    }

    public ChoiceOption[] getItems() {
        // Returns a copy of the array, so callers cannot replace its entries, though the
        // ChoiceOption objects themselves are shared.
        return items == null? null:Arrays.copyOf(items, items.length);
    }

    public List<Integer> getOrder() {
        return order;
    }


    public static class SortItemBuilder extends QuestionBuilder<SortItemBuilder> {

        private List<Integer> order;
        private ChoiceOption[] items;

        public SortItemBuilder() {
            super(Network.SORT_ITEM);
        }

        @Override
        protected SortItemBuilder self() {
            return thisBuilder();
        }

        public SortItem build() {
            return new SortItem(this);
        }

        protected SortItemBuilder thisBuilder() {
            return this;
        }

        public SortItemBuilder withItems(ChoiceOption[] items) {
            this.items = items;
            return this;
        }
    }
}
