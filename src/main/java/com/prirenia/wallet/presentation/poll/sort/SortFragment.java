/*
 * Shows a ranking question as a vertical list that the user reorders by dragging, and reports the
 * resulting order of option ids to the inherited optionsListener. onCreate builds the presenter
 * from the serialized SortItem argument. onViewCreated sets up the RecyclerView, an
 * ItemTouchHelper limited to up and down drags, and the adapter, then calls presenter.start to
 * show the items and set interactivity. Each drag step moves the adapter item and passes the
 * adapter's current list to the presenter, which converts it to ids and calls showOrder; onResume
 * lets the presenter redisplay a saved order.
 */
package com.prirenia.wallet.presentation.poll.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.SortItem;
import com.prirenia.wallet.presentation.poll.s.PollFragment;

import java.util.List;

public class SortFragment extends PollFragment implements SortView {
    /**
     * Bundle key that newInstance and onCreate must share.
     */
    private static final String ARG_QUESTION = "arg_question";

    private SortPresenter presenter;
    private RecyclerView recyclerView;
    private SortAdapter adapter;

    public static SortFragment newInstance(SortItem question) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, question);
        SortFragment fragment = new SortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setInteractive(boolean editable) {
        // Needs recyclerView and adapter, which exist only after onViewCreated; the presenter
        // calls this at the end of start.
        recyclerView.setEnabled(editable);
        adapter.setReorderEnabled(editable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was made through newInstance; otherwise
        // getArguments returns null and this line throws.
        SortItem question = (SortItem) getArguments().getSerializable(ARG_QUESTION);

        // The constructor registers itself through attachPresenter.
        new SortPresenterImpl(this, question);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_tems, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so the adapter exists when a saved order is shown.
        presenter.restoreOrder();
    }

    @Override
    public void attachPresenter(SortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOrder(List<Integer> order) {
        // Submit is enabled for any order, since every arrangement of the options is an answer.
        optionsListener.onOptionsSelected(order);
        optionsListener.setSubmitEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.list_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Only vertical drags; swipe directions are 0, so onSwiped never fires.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(dragFlags, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // May run several times during one drag, and each call passes the full current
                // list, so the presenter always holds the latest order.
                int oldPos = viewHolder.getAdapterPosition();
                int newPos = target.getAdapterPosition();
                adapter.moveItem(oldPos, newPos);
                presenter.onOrderChanged(adapter.getItems());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Dragging is started by the adapter from the handle or a long click
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });

        // The touch helper is created before the adapter because rows need it to start drags.
        touchHelper.attachToRecyclerView(recyclerView);
        adapter = new SortAdapter(touchHelper);
        recyclerView.setAdapter(adapter);

        // Called last, because start uses the adapter through showItems and uses both views
        // through setInteractive.
        presenter.start();
    }

    @Override
    public void showItems(List<ChoiceOption> items) {
        adapter.setItems(items);
    }

    @Override
    public void showDone() {
        // Used when a saved order is redisplayed; submit is enabled without reporting the order
        // again.
        optionsListener.setSubmitEnabled(true);
    }
}
