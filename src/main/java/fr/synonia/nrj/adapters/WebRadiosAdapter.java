/*
 * Adapts a filterable list of web radios to a list view, inserting a repeat of the first filtered
 * radio at a fixed interval of slots. allRadios holds every radio added, and filteredRadios holds
 * the subset shown. RadioFilter rebuilds that subset from allRadios using each radio's match
 * method, then posts a FilterFinishedEvent. getCount and getRadio share the block size period ×
 * interval to map list slots to radios. getView draws each slot with its logo, favourite icon,
 * playing marker and equalizer.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.FilterFinishedEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.DrawableUtils;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;
import java.util.Locale;

public class WebRadiosAdapter extends BaseAdapter implements Filterable {

    public ArrayList<WebRadios> allRadios;
    public ArrayList<WebRadios> filteredRadios;

    private Context context;
    private final String logoBaseUrl;

    /**
     * Must be at least 1, since both period × interval and that product minus 1 serve as divisors.
     */
    private final int interval;
    private int period = 6;
    private final RadioFilter filter;

    private LayoutInflater inflater;

    public WebRadiosAdapter(Context context, String logoBaseUrl, int interval, boolean defaultPeriods) {
        super();
        this.context = context;
        this.interval = interval;

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.logoBaseUrl = logoBaseUrl;
        this.filter = new RadioFilter();

        // Without the default periods, the first radio repeats only every 200 × interval slots
        // instead of every 6 × interval.
        if (!defaultPeriods) {
            period = 200;
        }

    }

    /**
     * With period 6 and interval 1, slots 0, 6 and 12 show radio 0, slot 7 shows radio 7 - 1 = 6,
     * and slot 13 shows radio 13 - 2 = 11. Out-of-range positions return null.
     */
    public WebRadios getRadio(int position) {
        int count = getCount();
        if (count > 0 && position < count) {
            // every (period * interval) slot shows the first radio
            if (position % (period * interval) == 0) {
                return filteredRadios.get(0);
            }
            else {
                return filteredRadios.get(position - (position / (period * interval)));
            }
        }
        return null;
    }

    public void addRadios(ArrayList<WebRadios> radios) {

        // Both lists are created lazily: before the first call getCount is 0, and filtering needs
        // this call to have run.
        if (allRadios == null) {
            allRadios = new ArrayList<WebRadios>();
        }

        if (filteredRadios == null) {
            filteredRadios = new ArrayList<WebRadios>();
        }

        // New radios go into both lists even when a filter is active, so they show until the next
        // filter pass.
        if (radios != null) {
            allRadios.addAll(radios);
            filteredRadios.addAll(radios);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // filteredRadios is null until addRadios runs. An empty list also gives a count of 0,
        // since -1 divided by the block size minus 1 truncates to 0.
        if (filteredRadios != null) {
            // One extra slot per block of period × interval - 1 radios after the first: 12 radios
            // with interval 1 and period 6 give 12 + 2 = 14.
            return filteredRadios.size() + ((filteredRadios.size() - 1) / (period * interval - 1));
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Object getItem(int position) {
        return getRadio(position);
    }

    @Override
    public long getItemId(int position) {
        // Repeated slots of the first radio share its id, and positions past the end give 0.
        WebRadios w = getRadio(position);
        return w != null ? w.getId() : 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioViewHolder holder;

        // On first use, the card is inflated, given its own random equalizer drawable, and its
        // holder is stored as the view tag for reuse.
        if (convertView == null) {
            holder = new RadioViewHolder();
            convertView = inflater.inflate(R.layout.card_radio_list, parent, false);

            holder.logoView = (ImageView) convertView.findViewById(R.id.radio_logo);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.radio_favorite_icon);
            holder.equalizerView = (ImageView) convertView.findViewById(R.id.radio_list_equalizer);
            holder.playingView = convertView.findViewById(R.id.radio_playing);
            holder.equalizerDrawable = DrawableUtils.createRandomAnimation();
            holder.equalizerView.setImageDrawable(holder.equalizerDrawable);

            convertView.setTag(holder);
        }
        else {
            holder = (RadioViewHolder) convertView.getTag();
        }

        WebRadios webRadios = getRadio(position);

        if (FavoritesManager.getInstance(context).isFavorite(webRadios)) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the icon's space in the layout.
            holder.favoriteIcon.setVisibility(View.INVISIBLE);
        }

        Media media = PlayerManager.getInstance().getCurrentMedia();

        boolean same = false;

        if (media != null && media instanceof WebRadios
                && ((WebRadios) media).getRadioId() == webRadios.getRadioId()) {
            same = true;
        }

        if (same) {
            holder.playingView.setVisibility(View.VISIBLE);
        }
        else {
            holder.playingView.setVisibility(View.GONE);
        }

        // The equalizer runs only for the current radio while STATE_PLAYING. It is tinted with the
        // radio's color, or with the theme color when that color is -1. The playing marker above
        // shows for the current radio in any state.
        if (media != null && media instanceof WebRadios
                && ((WebRadios) media).getRadioId() == webRadios.getRadioId()
                && PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {

            if (((WebRadios) media).getColor() != -1) {
                holder.equalizerDrawable.setColorFilter(((WebRadios) media).getColor(), PorterDuff.Mode.SRC_ATOP);
            }
            else {
                holder.equalizerDrawable.setColorFilter(BaseApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            }
            holder.equalizerDrawable.start();
            holder.equalizerView.setVisibility(View.VISIBLE);
        }
        else {
            holder.equalizerDrawable.stop();
            holder.equalizerView.setVisibility(View.INVISIBLE);
        }

        if (webRadios != null) {
            // Spaces in the logo name become %20 before the name is appended to logoBaseUrl.
            String logoUrl = String.format(Locale.getDefault(), "%s%s", logoBaseUrl, webRadios.getLogo().replace(" ", "%20"));

            PicassoProvider.getPicasso(context).load(logoUrl).placeholder(R.drawable.ic_cover).fit().into(holder.logoView);
        }
        return convertView;
    }

    /**
     * Cached on each card's tag so getView skips the findViewById lookups on recycled views.
     */
    public static class RadioViewHolder {
        public ImageView logoView;
        public ImageView favoriteIcon;
        public AnimationDrawable equalizerDrawable;
        public ImageView equalizerView;
        public View playingView;
    }

    private class RadioFilter extends Filter {

        /**
         * Runs on the Filter's worker thread and reads allRadios, which addRadios must have
         * created. A null constraint yields an empty result.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
             final int count = allRadios.size();
            final ArrayList<WebRadios> newValues = new ArrayList<WebRadios>(count);

            if (constraint != null) {
                String filterString = constraint.toString();
                for (int i = 0; i < count; i++) {
                    WebRadios radio = allRadios.get(i);
                    boolean matched = radio.match(filterString);
                    if (matched) {
                        newValues.add(radio);
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread: it swaps the shown subset in place, posts FilterFinishedEvent
            // and then notifies the list.
            filteredRadios.clear();
            filteredRadios.addAll(((ArrayList<WebRadios>) results.values));
            BaseApplication.getEventBus().post(new FilterFinishedEvent());
            notifyDataSetChanged();
        }

    }

}
