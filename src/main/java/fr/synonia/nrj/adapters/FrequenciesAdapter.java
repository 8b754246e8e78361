/*
 * Backs a filterable, letter-indexed ListView of radio frequencies listed by city.
 * updateFrequencies sorts the full list by city and shows all of it. The Filter narrows that full
 * list with Frequency.match, rebuilds the index, posts FilterFinishedEvent and refreshes. The
 * index maps the upper-cased first letter of each city to its first row and feeds the
 * SectionIndexer methods, while groupLabels decides which row shows each group name.
 */
package fr.synonia.nrj.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Frequency;
import fr.synonia.nrj.models.events.FilterFinishedEvent;
import fr.synonia.nrj.models.holders.FrequenciesViewHolder;
import fr.synonia.nrj.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class FrequenciesAdapter extends BaseAdapter implements Filterable, SectionIndexer {

	/**
	 * Keys keep insertion order, and each value is the first row whose city starts with that key.
	 */
	private LinkedHashMap<String, Integer> sectionPositions;
	private String[] sections;
	/**
	 * Maps a group name to the frequency recorded as its label row during getView.
	 */
	private HashMap<String, Frequency> groupLabels;

	private ArrayList<Frequency> allFrequencies = new ArrayList<>();
	public ArrayList<Frequency> displayedFrequencies;

	public FrequenciesAdapter() {
		displayedFrequencies = new ArrayList<>();
		groupLabels = new HashMap<>();
	}

	private void buildSectionIndex(ArrayList<Frequency> frequencies) {
		sectionPositions = new LinkedHashMap<>();
		for (int i = 0; i < frequencies.size(); i++) {
			String section = frequencies.get(i).getCity().substring(0, 1).toUpperCase(Locale.getDefault());
			if (!sectionPositions.containsKey(section)) {
				sectionPositions.put(section, i);
			}
		}
		ArrayList<String> mySections = new ArrayList<>(sectionPositions.keySet());
		Collections.sort(mySections, String.CASE_INSENSITIVE_ORDER);
		sections = new String[mySections.size()];
		mySections.toArray(sections);
	}

	public Frequency getFrequency(int position) {
		Frequency frequency = null;
		int size = getCount();
		if (size > 0 && position < size) {
			frequency = this.displayedFrequencies.get(position);
		}

		return frequency;
	}

	public void updateFrequencies(ArrayList<Frequency> frequencies) {

		// Sorts the caller's list in place by city using case-sensitive String.compareTo, so the
		// index built next sees the cities in order. The same list then serves as both the full
		// list and the displayed list.
		Collections.sort(frequencies, (first, second) -> first.getCity().compareTo(second.getCity()));

		allFrequencies = frequencies;
		displayedFrequencies = frequencies;
		buildSectionIndex(frequencies);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (this.displayedFrequencies != null) {
			return this.displayedFrequencies.size();
		}
		return 0;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				int size = allFrequencies.size();
				ArrayList<Frequency> filteredFrequencies = new ArrayList<>(size);
				// A null constraint gives an empty result and hides every row.
				if(constraint != null) {
					String constraintStrs = constraint.toString();
					for (int i=0;i<size;i++) {
						Frequency frequency = allFrequencies.get(i);
						if (frequency.match(constraintStrs)) {
							filteredFrequencies.add(frequency);
						}
					}
				}
				results.values = filteredFrequencies;
				results.count = filteredFrequencies.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				groupLabels.clear();
				displayedFrequencies = (ArrayList<Frequency>) results.values;
				buildSectionIndex(displayedFrequencies);
				// FilterFinishedEvent is posted after the new list and index are in place and
				// before the view is refreshed.
				BaseApplication.getEventBus().post(new FilterFinishedEvent());
				notifyDataSetChanged();
			}
		};
	}

	@Override public Object getItem(int i) {
		return getFrequency(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		FrequenciesViewHolder holder;

		if (rowView == null) {
			rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_frequencies, parent, false);
			holder = new FrequenciesViewHolder(rowView);
			rowView.setTag(holder);
		} else if (rowView.getTag() instanceof FrequenciesViewHolder) {
			holder = (FrequenciesViewHolder) rowView.getTag();
		} else {
			rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_frequencies, parent, false);
			holder = new FrequenciesViewHolder(rowView);
			rowView.setTag(holder);
		}

		Frequency frequency = getFrequency(position);

		holder.frequencyNameTextView.setText(StringUtils.capitalize(frequency.getCity().toLowerCase(Locale.getDefault())));

		// Concatenation with an empty string turns the frequency value into text.
		String frequencyName = frequency.getFrequency() + "";
		holder.frequencyTextView.setText(String.valueOf(frequencyName));

		// The group label is blanked only when the group already has a recorded frequency in
		// another city. Otherwise this frequency is recorded and its row shows the group name, so
		// the first row bound for each group keeps the label.
		if (groupLabels.containsKey(frequency.getGroupName()) &&
				(!groupLabels.containsKey(frequency.getGroupName()) || !groupLabels.get(frequency.getGroupName()).getCity().equals(frequency.getCity()))){
			holder.groupLabelTextView.setText("");
		} else {
			groupLabels.put(frequency.getGroupName(), frequency);
			holder.groupLabelTextView.setText(frequency.getGroupName());
		}

		return rowView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// The index is clamped into 0 to sections.length-1. With sections A, B, P, index 5 becomes
		// 2 and returns P's first row. With no sections the clamp gives 0, the check below fails
		// and -1 is returned.
		int idx = Math.min(sectionIndex, sections.length-1);
		idx = Math.max(0, idx);

		if(idx < sections.length) {
			return sectionPositions.get(sections[idx]);
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The letter is upper-cased as in buildSectionIndex. indexOf then returns -1
		// when it is not among sections. A missing row or city returns 0.
		ArrayList<String> sectionList = new ArrayList<>(Arrays.asList(sections));
		Frequency frequency = getFrequency(position);
		String section = null;
		if (frequency !=null && frequency.getCity()!=null) {
			section = frequency.getCity().substring(0, 1).toUpperCase(Locale.getDefault());
		}
		if (section == null) {
			return 0;
		}

		return sectionList.indexOf(section);
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
}
