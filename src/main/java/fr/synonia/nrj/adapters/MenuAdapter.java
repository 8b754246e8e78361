/*
 * Shows menu entries as single-line title rows, inflating list_menu once per view and keeping its
 * title view in a holder stored as the view's tag, so recycled rows only need their text reset.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.synonia.nrj.models.MenuItem;

import java.util.ArrayList;

import fr.synonia.nrj.R;

public class MenuAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Empty until setItems replaces it; the list is held, not copied, and must not be null since
     * getCount reads its size.
     */
    private ArrayList<MenuItem> items = new ArrayList<>();

    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list and refreshes the rows at once, so callers don't need to notify the adapter
     * themselves.
     */
    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder;
        // Only one row layout exists, so any recycled view's tag is taken to be a MenuViewHolder
        // without checking.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_menu, parent, false);

            viewHolder = new MenuViewHolder();
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        MenuItem menuItem = (MenuItem) getItem(position);

        // A null title clears the text already on the view, which on a recycled row is the earlier
        // item's title.
        if (menuItem.getTitle() != null) {
            viewHolder.titleTextView.setText(menuItem.getTitle());
        } else {
            viewHolder.titleTextView.setText("");
        }

        return convertView;
    }

    /**
     * Holds the title view found once at inflation, so later binds skip the view lookup.
     */
    private class MenuViewHolder {
        public TextView titleTextView;
    }
}
