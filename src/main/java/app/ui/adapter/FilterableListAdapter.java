/*
 * Provides a generic BaseAdapter that shows the objects list and filters it by a case-insensitive
 * word prefix of each item's toString. The first filtering run copies objects into originalValues,
 * which from then on is the master list, and every result replaces objects with a new filtered
 * list. addAll, clear and sort change originalValues once it exists, and objects before that, all
 * under lock. After a first filter, those changes do not reach the visible rows until the filter
 * runs again. Filter does its work on a worker thread and publishes on the UI thread, which is why
 * the copies are taken under lock.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {

	protected Context context;
	private List<T> objects;
	private ResultFilter filter;
	private ArrayList<T> originalValues;
	/**
	 * Nothing in this class sets the flag to false, and notifyDataSetChanged sets it back to true,
	 * so every mutator notifies.
	 */
	private boolean notifyOnChange = true;
	protected final Object lock = new Object();

	protected FilterableListAdapter(Context context) {
		init(context, new ArrayList<T>());
	}

	private void init(Context context, List<T> objects) {
		this.context = context;
		this.objects = objects;
	}

	public void addAll(Collection<? extends T> collection) {
		synchronized (lock) {
			if (originalValues != null) {
				originalValues.addAll(collection);
			} else {
				objects.addAll(collection);
			}
		}
		if (notifyOnChange) notifyDataSetChanged();
	}

	public void replaceAll(List<T> list) {
		clear();
		// A null list still clears the adapter and fires a change notification, leaving it empty.
		if (list == null) return;
		addAll(list);
	}

	public void clear() {
		synchronized (lock) {
			if (originalValues != null) {
				originalValues.clear();
			} else {
				objects.clear();
			}
		}
		if (notifyOnChange) notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ResultFilter();
		}
		return filter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	/**
	 * The method's own T hides the class T, and the cast is unchecked, so a view of the wrong type
	 * throws ClassCastException only at the caller's assignment.
	 */
	public <T> T findView(View rootView, int id) {
		View view = rootView.findViewById(id);
		return (T) view;
	}

	public void sort(Comparator<? super T> comparator) {
		synchronized (lock) {
			if (originalValues != null) {
				Collections.sort(originalValues, comparator);
			} else {
				Collections.sort(objects, comparator);
			}
		}
		if (notifyOnChange) notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyOnChange = true;
	}

	private class ResultFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			// Only the first filtering run snapshots the current objects into originalValues,
			// which every later run and every mutator then uses.
			if (originalValues == null) {
				synchronized (lock) {
					originalValues = new ArrayList<T>(objects);
				}
			}

			if (constraint == null || constraint.length() == 0) {
				ArrayList<T> values;
				synchronized (lock) {
					values = new ArrayList<T>(originalValues);
				}
				results.values = values;
				results.count = values.size();
			} else {
				// toLowerCase uses the default locale. An item matches if its whole text or any
				// space-separated word starts with the constraint, so "cash reward" matches "rew"
				// through its second word.
				String prefixString = constraint.toString().toLowerCase();

				ArrayList<T> valueCopy;
				synchronized (lock) {
					valueCopy = new ArrayList<T>(originalValues);
				}

				ArrayList<T> values = new ArrayList<T>();
				for (T value : valueCopy) {
					String valueText = value.toString().toLowerCase();

					if (valueText.startsWith(prefixString)) {
						values.add(value);
						// continue keeps an item that already matched as a whole from being added
						// a second time by the word check.
						continue;
					}

					final String[] words = valueText.split(" ");
					for (String word : words) {
						if (word.startsWith(prefixString)) {
							values.add(value);
							break;
						}
					}
				}
				results.values = values;
				results.count = values.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			//noinspection unchecked
			objects = (List<T>) results.values;
			// An empty result calls notifyDataSetInvalidated instead, so attached views treat the
			// data as no longer valid.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
