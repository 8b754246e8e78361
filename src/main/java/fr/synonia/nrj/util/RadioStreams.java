package fr.synonia.nrj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.PlayingItem;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;

import java.util.ArrayList;

/**
 * Classe gérant l'ensemble des URL des flux radios.
 * 
 * Les méthodes de cette classe sont statiques car elle n'a pas besoin 
 * d'un 'état'.
 */
public class RadioStreams 
{
    
    /**
     * Ajoute les paramètres de suivi (user_id, awparams, listenerid, position)
     * à l'URL du flux de la radio.
     * @param pUrl URL du flux à compléter
     * @return l'URL complétée, ou une chaîne vide si pUrl est null
     */
    public static String addTrackingParams(String pUrl)
    {
		// A null pUrl yields an empty string, never null.
		String lUrl = "";
		
		if (pUrl != null) {
			// Each tracking parameter below is appended only when its value is present.
			// Uri.Builder percent-encodes the values.
			Uri.Builder lBuilder = Uri.parse(pUrl).buildUpon();
			String lUserId = FavoritesManager.getInstance(BaseApplication.getAppContext()).getUserId();
			if(!TextUtils.isEmpty(lUserId)) {
				lBuilder.appendQueryParameter("user_id", lUserId);
			}
			String lAwparams = FavoritesManager.getInstance(BaseApplication.getAppContext()).getAwParams();
			if (lAwparams != null) {
				lBuilder.appendQueryParameter("awparams", lAwparams);
			}
			if (BaseApplication.listenerId != null) {
				lBuilder.appendQueryParameter("listenerid", BaseApplication.listenerId);
			}
			// -1 marks an unknown coordinate. lat and lon are sent only together, and only when
			// both are known.
			if (BaseApplication.getLatitude() != -1 && BaseApplication.getLongitude() != -1)
			{
				lBuilder.appendQueryParameter("lat", String.valueOf(BaseApplication.getLatitude())).appendQueryParameter("lon", String.valueOf(BaseApplication.getLongitude()));
			}

			lUrl = lBuilder.build().toString();

			// Traitement de l'URL par le SDK AdsWizz
			lUrl = com.adswizz.sdk.d_2.a(lUrl);
		}
		
		return lUrl;
    }
    
    /**
     * Construit la liste des PlayingItems à partir des URLs de l'objet webRadios
     * et l'enregistre dans cet objet.
     * 
     * Les flux HD ne sont ajoutés que si la qualité HD est choisie et que la
     * connexion est en Wifi ou suffisamment rapide.
     * 
     * @param pWebRadios l'objet WebRadios contenant les URLs
     * @param pCurrentUrlIndex l'index à partir duquel les URLs suivantes sont ajoutées
     * @param pIndexToRetrieve l'index de l'objet PlayingItem attendu
     * @return la liste des PlayingItem, ou null si pIndexToRetrieve dépasse sa taille
     */
    public static ArrayList<PlayingItem> buildPlayingItems(WebRadios pWebRadios, Integer pCurrentUrlIndex,
                                                           int pIndexToRetrieve)
    {
        // The list order is the fallback order, and pIndexToRetrieve indexes into it. Moving a
        // block changes which stream a retry picks. The order is: next AAC/MP3 pairs, geo HD, geo
        // 64k AAC, geo 128k MP3, then classic HD, 64k, 128k.
        ArrayList<PlayingItem> tLcStreamUrls = new ArrayList<>();

        Context tLcContext = BaseApplication.getAppContext();
        final ConnectivityManager connMgr = (ConnectivityManager) tLcContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        int lNetworkQuality = NetworkUtils.getNetworkType(tLcContext);
        
        // HD streams need the HD quality setting and, in addition, either Wi-Fi or a fast mobile
        // network.
        boolean isHQAllowed = (FavoritesManager.getInstance(BaseApplication.getAppContext()).getQuality() == FavoritesManager.QUALITY_HIGH &&
                            (wifi.isConnected() || lNetworkQuality == NetworkUtils.NETWORK_TYPE_FAST));

        // Flux suivants (AAC et MP3)
        if (pCurrentUrlIndex != null)
        {
            // Next AAC and MP3 URLs are interleaved by index, and an MP3 is added only where its
            // index exists. Example: 2 AAC, 1 MP3 and start index 0 give AAC0, MP3 0, AAC1. A
            // start index at or past the AAC list size adds nothing.
            for (int i = pCurrentUrlIndex; i < pWebRadios.getNextAACURLs().size(); i++)
            {
                PlayingItem tLcPlayingItem = new PlayingItem();
                tLcPlayingItem.setIsHD(false);
                tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getNextAACURLs().get(i)));
                tLcPlayingItem.setMimeType("audio/aac");
                tLcStreamUrls.add(tLcPlayingItem);

                if (i < pWebRadios.getNextMP3URLs().size())
                {
                    PlayingItem tLcPlayingItemMP3 = new PlayingItem();
                    tLcPlayingItemMP3.setIsHD(false);
                    tLcPlayingItemMP3.setUrl(addTrackingParams(pWebRadios.getNextMP3URLs().get(i)));
                    tLcPlayingItemMP3.setMimeType("audio/mpeg");
                    tLcStreamUrls.add(tLcPlayingItemMP3);
                }
            }
        }

        // Radio GEO (uniquement si disponible)
        if (isHQAllowed && !TextUtils.isEmpty(pWebRadios.getGeoUrlHdAac()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setIsHD(true);
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getGeoUrlHdAac()));
            tLcPlayingItem.setMimeType("audio/aac");
            tLcStreamUrls.add(tLcPlayingItem);
        }

        if (!TextUtils.isEmpty(pWebRadios.getGeoUrl64kAac()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getGeoUrl64kAac()));
            tLcPlayingItem.setMimeType("audio/aac");
            tLcStreamUrls.add(tLcPlayingItem);
        }

        if (!TextUtils.isEmpty(pWebRadios.getGeoUrl128kMp3()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getGeoUrl128kMp3()));
            tLcPlayingItem.setMimeType("audio/mpeg");
            tLcStreamUrls.add(tLcPlayingItem);
        }


        // Radio classique (uniquement si disponible)
        if (isHQAllowed && !TextUtils.isEmpty(pWebRadios.getUrlHdAac()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setIsHD(true);
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getUrlHdAac()));
            tLcPlayingItem.setMimeType("audio/aac");
            tLcStreamUrls.add(tLcPlayingItem);
        }

        if (!TextUtils.isEmpty(pWebRadios.getUrl64kAac()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getUrl64kAac()));

            // Formats inversés pour les radios premium d'une déclinaison de l'application
            if ("radioflavor".contains("islandflavor") && pWebRadios.isPremium())
            {
                tLcPlayingItem.setMimeType("audio/mpeg");
            }
            else
            {
                tLcPlayingItem.setMimeType("audio/aac");
            }

            tLcStreamUrls.add(tLcPlayingItem);
        }

        if (!TextUtils.isEmpty(pWebRadios.getUrl128kMp3()))
        {
            PlayingItem tLcPlayingItem = new PlayingItem();
            tLcPlayingItem.setUrl(addTrackingParams(pWebRadios.getUrl128kMp3()));

            // Formats inversés pour les radios premium d'une déclinaison de l'application
            if ("radioflavor".contains("islandflavor") && pWebRadios.isPremium())
            {
                tLcPlayingItem.setMimeType("audio/aac");
            }
            else
            {
                tLcPlayingItem.setMimeType("audio/mpeg");
            }

            tLcStreamUrls.add(tLcPlayingItem);
        }

        // The list is stored even when it is too short and null is returned below.
        pWebRadios.setUrls(tLcStreamUrls);

        // Example: 3 items with pIndexToRetrieve 3 gives null.
        return pIndexToRetrieve >= tLcStreamUrls.size() ? null : tLcStreamUrls;
    }
    
    /**
     * Construit la liste des flux et renvoie le PlayingItem demandé.
     * Arrête la lecture si le réseau est absent et que l'index n'est pas le premier.
     * @param pWebRadios le WebRadio dont on souhaite lire un PlayingItem
     * @param pCurrentUrlIndex l'index courant de la lecture
     * @param pIndexToRetrieve l'index attendu du PlayingItem
     * @return le PlayingItem correspondant à l'index demandé, ou null
     */
    public static PlayingItem getPlayingItem(WebRadios pWebRadios, 
                                             Integer pCurrentUrlIndex, 
                                             int pIndexToRetrieve)
    {
        // Premier index ou réseau présent : on continue
        if (pIndexToRetrieve == 0 || NetworkUtils.isNetworkAvailable()) {
            // Index 0 is attempted even offline. Later indices need a network.
            ArrayList<PlayingItem> lPlayingItems = buildPlayingItems(pWebRadios, pCurrentUrlIndex, pIndexToRetrieve);
    
            // Si l'index demandé n'est pas disponible et qu'une activité est présente
            if (lPlayingItems == null && BaseApplication.getCurrentActivity() != null) {
                // Only reached when an activity exists. Without one, a null list falls through to
                // the final null return.
                if (!pWebRadios.isPremium()) {
                    PlayerManager.getInstance().onStreamUnavailable(BaseApplication.getCurrentActivity());
                } else {
                    PlayerManager.getInstance().stop();
                }
                return null;
            }
    
            // Instancie la liste à conserver
            if (pWebRadios.getUrls() == null) {
                pWebRadios.setUrls(lPlayingItems);
            }
            if (lPlayingItems != null) {
                return lPlayingItems.get(pIndexToRetrieve);
            }

        // On arrête la lecture si pas de réseau
        } else {
            // Offline with an index above 0, nothing is built and null is returned. Playback is
            // stopped unless the state is already STATE_STOPPED.
            if (PlayerManager.getInstance().getPlaybackState() != PlaybackStateCompat.STATE_STOPPED) {
                PlayerManager.getInstance().stop();
            }
        }
        
        return null;
    }
    
}
