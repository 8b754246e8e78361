/*
 * Shows a filterable, fast-scrollable list of country names in which one row per initial letter
 * carries that letter as a group label. updateCountries replaces the full list, and getFilter
 * narrows it into the displayed list. Each change rebuilds the letter index and refreshes the
 * view. Taps go to the hosting context when it implements CountrySelectListener.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.models.holders.CountryViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder>
		implements Filterable, FastScrollRecyclerView.SectionedAdapter {

	private Context context;
	private String[] sections;
	private LinkedHashMap<String, Integer> sectionPositions;
	/**
	 * Maps an initial letter to the country name recorded for it during binding, so that only this
	 * row shows the letter as its group label.
	 */
	private HashMap<String, String> sectionLetters;

	public ArrayList<String> countries;
	private ArrayList<String> allCountries;

	public CountryAdapter(Context context) {
		this.context = context;
		this.allCountries = new ArrayList<>();
		this.countries = new ArrayList<>();
		sectionLetters = new HashMap<>();
		buildSectionIndex(allCountries);
	}

	/**
	 * Records the first index of each upper-cased initial letter, then sorts the letters. For
	 * Albania, Algeria, Belgium this gives A at 0 and B at 2, with sections A then B. Each name
	 * must be non-empty, because substring(0, 1) is taken.
	 */
	private void buildSectionIndex(ArrayList<String> countries) {
		sectionPositions = new LinkedHashMap<>();
		for (int i = 0; i < countries.size(); i++) {
			String section = countries.get(i).substring(0, 1).toUpperCase(Locale.getDefault());
			if (!sectionPositions.containsKey(section)) {
				sectionPositions.put(section, i);
			}
		}
		ArrayList<String> mySections = new ArrayList<>(sectionPositions.keySet());
		Collections.sort(mySections, String.CASE_INSENSITIVE_ORDER);
		sections = new String[mySections.size()];
		mySections.toArray(sections);
	}

	public CountryViewHolder createCountryViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.list_country, parent, false);
		return new CountryViewHolder(v);
	}

	@NonNull
	@Override
	public String getSectionName(int position) {
		// The section name is the first character as stored, not upper-cased like the index keys.
		return getCountry(position).substring(0,1);
	}

	public void bindCountry(CountryViewHolder viewHolder, int position) {
		final String country = getCountry(position);
		if (!TextUtils.isEmpty(country)) {
			viewHolder.countryNameTextView.setText(country);
			String letter = country.substring(0, 1);
			// The label is blanked only when the letter already has a recorded country other than
			// this one. Otherwise this country is recorded and shows the letter. The first row
			// bound for each letter therefore becomes its label row and keeps the label when it is
			// rebound.
			if (sectionLetters.containsKey(letter) &&
					(!sectionLetters.containsKey(letter) || !sectionLetters.get(letter).equals(country))) {
				viewHolder.groupLabelTextView.setText("");
			} else {
				sectionLetters.put(letter, country);
				viewHolder.groupLabelTextView.setText(letter);
			}
		}
		viewHolder.itemViewRoot.setOnClickListener(v -> onCountryClicked(country, v));
	}

	void onCountryClicked(final String country, View view) {
		if (this.context instanceof CountrySelectListener) {
			((CountrySelectListener) this.context).onCountrySelected(country);
		}
	}

	public interface CountrySelectListener {
		void onCountrySelected(String country);
	}

	public void updateCountries(ArrayList<String> countries) {
		this.allCountries = countries;
		this.countries = countries;
		buildSectionIndex(countries);
		notifyDataSetChanged();
	}

	/**
	 * Returns null for a position at or past the end instead of throwing.
	 */
	public String getCountry(int position) {
		String countryItem = null;
		int size = getItemCount();
		if (size > 0 && position < size) {
			countryItem = this.countries.get(position);
		}

		return countryItem;
	}

	@Override
	public int getItemCount() {
		if (this.countries != null) {
			return this.countries.size();
		}

		return 0;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				int size = allCountries.size();
				ArrayList<String> filteredCountries = new ArrayList<>(size);
				// A null constraint yields an empty result, so every row disappears. Matching is a
				// case-insensitive substring search with the constraint taken literally, so "an"
				// matches both Angola and France.
				if(constraint != null) {
					String constraintStrs = constraint.toString();
					for (int i=0;i<size;i++) {
						String country = allCountries.get(i);
						Pattern p = Pattern.compile(Pattern.quote(constraintStrs), Pattern.CASE_INSENSITIVE);
						if (p.matcher(country).find()) {
							filteredCountries.add(country);
						}
					}
				}

				results.values = filteredCountries;
				results.count = filteredCountries.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Recorded labels are cleared so the first row for each letter in the new list
				// gets its label again.
				sectionLetters.clear();
				countries = (ArrayList<String>) results.values;
				buildSectionIndex(countries);
				notifyDataSetChanged();
			}
		};
	}

	@Override public void onBindViewHolder(CountryViewHolder holder, int position) {
		bindCountry(holder, position);
	}

	@Override public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCountryViewHolder(parent, viewType);
	}
}
