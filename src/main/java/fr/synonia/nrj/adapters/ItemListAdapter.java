package fr.synonia.nrj.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base RecyclerView adapter over a mutable list. Every change refreshes the whole list with
 * notifyDataSetChanged.
 */
public abstract class ItemListAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<M> items = new ArrayList<M>();

    public ItemListAdapter() {
        // Stable ids can only be declared before observers attach, hence here. The default ids
        // are the positions, which do not follow the items, so they are not declared stable.
        setHasStableIds(false);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(M object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        // A null collection is ignored and triggers no refresh.
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public M getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
