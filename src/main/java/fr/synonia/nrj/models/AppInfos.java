package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The app configuration from the server: menu flags, labels, genres and other apps. Filled by
 * AppInfosDeserializer.
 */
public class AppInfos implements Parcelable {

    public static final Parcelable.Creator<AppInfos> CREATOR = new AppInfos$1();

    private boolean form;
    private String legals;
    private String primaryWebViewUrl;
    private String backupWebViewUrl;
    private String mixtapeLabel;
    private String mixtapeImageUrl;
    private boolean podcastsMenu;
    private boolean frequenciesMenu;
    private boolean applicationsMenu;
    private boolean marketingMenu;
    private boolean editorialMenu;
    private boolean thematicRestrictedMenu;
    private boolean mixtapeMenu;
    private boolean accountMenu;
    private String genreSelectionLabel;
    private String genreSelectionSubLabel;
    private String resultGenreLabel;
    private String resultGenreSubLabel;
    private String editorialLabel;
    private String editorialUrl;
    private String highlightedSelectionLabel;
    private ArrayList<Integer> highlightedSelectionWebRadios = new ArrayList<>();
    private String marketingLabel;
    private int marketingCapping;
    private String marketingBannerUrl;
    private String marketingRedirectUrl;
    private ArrayList<Genre> genres = new ArrayList<>();
    private ArrayList<App> apps = new ArrayList<>();

    public AppInfos() {
    }

    @SuppressWarnings("unchecked")
    protected AppInfos(Parcel in) {
        boolean[] flags = new boolean[9];
        in.readBooleanArray(flags);
        form = flags[0];
        podcastsMenu = flags[1];
        frequenciesMenu = flags[2];
        applicationsMenu = flags[3];
        marketingMenu = flags[4];
        editorialMenu = flags[5];
        thematicRestrictedMenu = flags[6];
        mixtapeMenu = flags[7];
        accountMenu = flags[8];
        legals = in.readString();
        primaryWebViewUrl = in.readString();
        backupWebViewUrl = in.readString();
        mixtapeLabel = in.readString();
        mixtapeImageUrl = in.readString();
        genreSelectionLabel = in.readString();
        genreSelectionSubLabel = in.readString();
        resultGenreLabel = in.readString();
        resultGenreSubLabel = in.readString();
        editorialLabel = in.readString();
        editorialUrl = in.readString();
        highlightedSelectionLabel = in.readString();
        highlightedSelectionWebRadios = in.readArrayList(Integer.class.getClassLoader());
        marketingLabel = in.readString();
        marketingCapping = in.readInt();
        marketingBannerUrl = in.readString();
        marketingRedirectUrl = in.readString();
        genres = in.createTypedArrayList(Genre.CREATOR);
        apps = in.createTypedArrayList(App.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{form, podcastsMenu, frequenciesMenu, applicationsMenu, marketingMenu,
                editorialMenu, thematicRestrictedMenu, mixtapeMenu, accountMenu});
        dest.writeString(legals);
        dest.writeString(primaryWebViewUrl);
        dest.writeString(backupWebViewUrl);
        dest.writeString(mixtapeLabel);
        dest.writeString(mixtapeImageUrl);
        dest.writeString(genreSelectionLabel);
        dest.writeString(genreSelectionSubLabel);
        dest.writeString(resultGenreLabel);
        dest.writeString(resultGenreSubLabel);
        dest.writeString(editorialLabel);
        dest.writeString(editorialUrl);
        dest.writeString(highlightedSelectionLabel);
        dest.writeList(highlightedSelectionWebRadios);
        dest.writeString(marketingLabel);
        dest.writeInt(marketingCapping);
        dest.writeString(marketingBannerUrl);
        dest.writeString(marketingRedirectUrl);
        dest.writeTypedList(genres);
        dest.writeTypedList(apps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasForm() {
        return form;
    }

    public void setForm(boolean form) {
        this.form = form;
    }

    public String getLegals() {
        return legals;
    }

    public void setLegals(String legals) {
        this.legals = legals;
    }

    public void setPrimaryWebViewUrlString(String url) {
        this.primaryWebViewUrl = url;
    }

    public void setBackupWebViewUrlString(String url) {
        this.backupWebViewUrl = url;
    }

    /**
     * The account web view: the primary one when enabled, else the backup one.
     */
    public String getAccountWebViewUrl() {
        return primaryWebViewUrl != null ? primaryWebViewUrl : backupWebViewUrl;
    }

    public String getMixtapeLabel() {
        return mixtapeLabel;
    }

    public void setMixtapeLabel(String mixtapeLabel) {
        this.mixtapeLabel = mixtapeLabel;
    }

    public String getMixtapeImageUrl() {
        return mixtapeImageUrl;
    }

    public void setMixtapeImageUrl(String mixtapeImageUrl) {
        this.mixtapeImageUrl = mixtapeImageUrl;
    }

    public boolean hasPodcastsMenu() {
        return podcastsMenu;
    }

    public void setPodcastsMenu(boolean podcastsMenu) {
        this.podcastsMenu = podcastsMenu;
    }

    public boolean hasFrequenciesMenu() {
        return frequenciesMenu;
    }

    public void setFrequenciesMenu(boolean frequenciesMenu) {
        this.frequenciesMenu = frequenciesMenu;
    }

    public boolean hasApplicationsMenu() {
        return applicationsMenu;
    }

    public void setApplicationsMenu(boolean applicationsMenu) {
        this.applicationsMenu = applicationsMenu;
    }

    public boolean hasMarketingMenu() {
        return marketingMenu;
    }

    public void setMarketingMenu(boolean marketingMenu) {
        this.marketingMenu = marketingMenu;
    }

    public boolean hasEditorialMenu() {
        return editorialMenu;
    }

    public void setEditorialMenu(boolean editorialMenu) {
        this.editorialMenu = editorialMenu;
    }

    public boolean hasThematicRestrictedMenu() {
        return thematicRestrictedMenu;
    }

    public void setThematicRestrictedMenu(boolean thematicRestrictedMenu) {
        this.thematicRestrictedMenu = thematicRestrictedMenu;
    }

    public boolean hasMixtapeMenu() {
        return mixtapeMenu;
    }

    public void setMixtapeMenu(boolean mixtapeMenu) {
        this.mixtapeMenu = mixtapeMenu;
    }

    public boolean hasAccountMenu() {
        return accountMenu;
    }

    public void setAccountMenu(boolean accountMenu) {
        this.accountMenu = accountMenu;
    }

    public String getGenreSelectionLabel() {
        return genreSelectionLabel;
    }

    public void setGenreSelectionLabel(String genreSelectionLabel) {
        this.genreSelectionLabel = genreSelectionLabel;
    }

    public void setGenreSelectionSubLabel(String genreSelectionSubLabel) {
        this.genreSelectionSubLabel = genreSelectionSubLabel;
    }

    public void setResultGenreLabel(String resultGenreLabel) {
        this.resultGenreLabel = resultGenreLabel;
    }

    public void setResultGenreSubLabel(String resultGenreSubLabel) {
        this.resultGenreSubLabel = resultGenreSubLabel;
    }

    public String getEditorialLabel() {
        return editorialLabel;
    }

    public void setEditorialLabel(String editorialLabel) {
        this.editorialLabel = editorialLabel;
    }

    public String getEditorialUrl() {
        return editorialUrl;
    }

    public void setEditorialUrl(String editorialUrl) {
        this.editorialUrl = editorialUrl;
    }

    public String getHighlightedSelectionLabel() {
        return highlightedSelectionLabel;
    }

    public void setHighlightedSelectionLabel(String highlightedSelectionLabel) {
        this.highlightedSelectionLabel = highlightedSelectionLabel;
    }

    public ArrayList<Integer> getHighlightedSelectionWebRadios() {
        return highlightedSelectionWebRadios;
    }

    public void setHighlightedSelectionWebRadios(ArrayList<Integer> highlightedSelectionWebRadios) {
        this.highlightedSelectionWebRadios = highlightedSelectionWebRadios;
    }

    public String getMarketingLabel() {
        return marketingLabel;
    }

    public void setMarketingLabel(String marketingLabel) {
        this.marketingLabel = marketingLabel;
    }

    public void setMarketingCapping(int marketingCapping) {
        this.marketingCapping = marketingCapping;
    }

    public String getMarketingBannerUrl() {
        return marketingBannerUrl;
    }

    public void setMarketingBannerUrl(String marketingBannerUrl) {
        this.marketingBannerUrl = marketingBannerUrl;
    }

    public String getMarketingRedirectUrl() {
        return marketingRedirectUrl;
    }

    public void setMarketingRedirectUrl(String marketingRedirectUrl) {
        this.marketingRedirectUrl = marketingRedirectUrl;
    }

    public ArrayList<Genre> getGenres() {
        return genres;
    }

    public ArrayList<App> getApps() {
        return apps;
    }
}
