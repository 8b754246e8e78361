package fr.synonia.nrj.ui.alarms;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;

/**
 * Fills the new-radios strip of the suggestions page: a tap plays the radio, a long press offers to
 * add it to the favourites.
 */
public class NewRadiosController {

    private final Fragment fragment;
    private final RecyclerView list;
    private final ArrayList<WebRadios> radios = new ArrayList<>();

    public NewRadiosController(Fragment fragment, View view) {
        this.fragment = fragment;
        list = (RecyclerView) view.findViewById(R.id.newradios_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_radio_list, parent, false);
                // Square cells, as high as the strip's layout makes them.
                cell.getLayoutParams().width = cell.getLayoutParams().height;
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, radios.get(position));
            }

            @Override
            public int getItemCount() {
                return radios.size();
            }
        });
    }

    /**
     * Radio ids the setup does not list are left out.
     */
    public void setRadioIds(ArrayList<Integer> radioIds) {
        radios.clear();
        if (radioIds != null) {
            for (Integer id : radioIds) {
                WebRadios radio = BaseApplication.getRadioById(id);
                if (radio != null) {
                    radios.add(radio);
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }

    public void release() {
        list.setAdapter(null);
    }

    static Context contextOf(NewRadiosController controller) {
        return controller.fragment.getContext();
    }

    static Activity activityOf(NewRadiosController controller) {
        return controller.fragment.getActivity();
    }

    private void bind(View cell, WebRadios radio) {
        PicassoProvider.getPicasso(BaseApplication.getAppContext())
                .load(BaseApplication.getLogoUrl(radio.getLogo()))
                .into((ImageView) cell.findViewById(R.id.radio_logo));
        cell.findViewById(R.id.radio_favorite_icon).setVisibility(
                FavoritesManager.getInstance(cell.getContext()).isFavorite(radio) ? View.VISIBLE : View.GONE);
        cell.setOnClickListener(v -> PlayerManager.getInstance().play(radio));
        cell.setOnLongClickListener(v -> {
            new MaterialDialog.Builder(v.getContext())
                    .title(radio.getName())
                    .content(v.getContext().getString(R.string.suggestion_dialog_content, radio.getName()))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .callback(new SuggestionDialogCallback(this, radio))
                    .show();
            return true;
        });
    }
}
