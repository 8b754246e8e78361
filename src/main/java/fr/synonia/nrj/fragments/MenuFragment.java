/*
 * Builds and drives the navigation drawer: a ListView of menu entries plus an
 * ActionBarDrawerToggle that links the drawer to the action bar's home button. The host activity
 * must implement NavigationDrawerCallbacks, which onAttach enforces, and must call setUp once its
 * views exist. onConfigurationChanged, onOptionsItemSelected and the posted syncDrawerState all
 * use the toggle that setUp creates. onCreateView adds a header row, creates the adapter and fills
 * menuItems from application-wide flags, so list rows are menu indices plus one. Clicks, id
 * lookups, direct indices and restored state all go through selectPosition, which records the
 * index, checks the row and tells the activity.
 */
package fr.synonia.nrj.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.adapters.MenuAdapter;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.util.DateFormats;
import fr.synonia.nrj.models.LiveVideo;
import fr.synonia.nrj.models.MenuItem;
import fr.synonia.nrj.models.events.DrawerClosedEvent;
import fr.synonia.nrj.models.events.DrawerOpenedEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */


public class MenuFragment extends AbstractFragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Identifiers for the menu entries. populateMenuItems tags items with them and selectItemById
     * matches against them, so an entry can be found even though its index varies with which
     * optional entries are shown.
     */
    public static String homeMenuId = "MENU_ITEM_HOME";
    public static String mixtapesMenuId = "MENU_ITEM_MIXTAPES";
    public static String editorialMenuId = "MENU_ITEM_EDITORIAL";
    public static String marketingMenuId = "MENU_ITEM_MARKETING";
    public static String alarmMenuId = "MENU_ITEM_ALARM";
    public static String podcastsMenuId = "MENU_ITEM_PODCASTS";
    public static String frequenciesMenuId = "MENU_ITEM_FREQUENCIES";
    public static String applicationsMenuId = "MENU_ITEM_APPLICATIONS";
    public static String liveMenuId = "MENU_ITEM_LIVE";
    public static String settingsMenuId = "MENU_ITEM_SETTINGS";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;

    private MenuAdapter adapter;

    private View containerView;

    /**
     * Index into menuItems, not into the ListView. It is saved in onSaveInstanceState and restored
     * in onCreate.
     */
    private int selectedPosition = 0;

    /**
     * Cleared and refilled by populateMenuItems; its order defines the indices passed to the
     * activity callback.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<>();

    private ListView listView;

    private ViewGroup rootView;

    public MenuFragment() {
    }

    /**
     * Before onCreateView, listView is null, so only the index is stored and the callback fired;
     * onCreateView checks the stored row later. After onDetach, callbacks is null and the activity
     * is not told.
     */
    private void selectPosition(int position) {
        selectedPosition = position;
        if (listView != null) {
            // +1 skips the list header view
            listView.setItemChecked(position+1, true);
        }
        if (callbacks != null) {
            callbacks.onDrawerItemSelected(position);
        }
    }
    /**
     * Requires the host to be an AppCompatActivity, or the cast throws. The result may be null
     * when the activity has no support action bar.
     */
    private ActionBar getSupportBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
    /**
     * Returns null for an index at or past the end of the list instead of throwing.
     */
    public MenuItem getMenuItem(int i) {
        if (menuItems.size() > i) {
            return menuItems.get(i);
        }
        else {
            return null;
        }
    }

    /**
     * Must run after the activity has laid out the view with fragmentId. Until it runs,
     * drawerToggle is null, and onConfigurationChanged, onOptionsItemSelected and syncDrawerState
     * all dereference it.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        ActionBar actionBar = getSupportBar();
        // With no support action bar, the home-as-up button is simply not enabled; the toggle is
        // still created.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout,
                R.string.app_name,
                R.string.drawer_open) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment has been removed, when
                // getActivity() would return null. In that case neither the menu refresh nor the
                // bus event happens.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                // Subscribers on the application event bus learn that the drawer closed; the open
                // callback below posts DrawerOpenedEvent in the same way.
                BaseApplication.getEventBus().post(new DrawerClosedEvent());

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                BaseApplication.getEventBus().post(new DrawerOpenedEvent());
            }
        };
        /* Defer code dependent on restoration of previous instance state. */
        this.drawerLayout.post(this::syncDrawerState);
        // Registering the toggle as a drawer listener is what makes the overridden open and close
        // callbacks fire.
        this.drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        void onDrawerItemSelected(int position);
    }

    /**
     * Passes the row id rather than the position, because the position also counts the header row
     * at index 0.
     */
    void onItemClick(AdapterView parent, View view, int position, long id) {
        selectPosition((int)id);
    }

    /**
     * Scans for the first item with this id. An id not in the current menu, such as liveMenuId
     * outside its time window, leaves the selection unchanged and fires no callback.
     */
    public void selectItemById(String menuId) {
        for (MenuItem item : menuItems) {
            if (item.getId().equals(menuId)) {
                selectPosition(menuItems.indexOf(item));
                break;
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.drawer_fragment;
    }

    /**
     * Takes an index into menuItems, not a list row.
     */
    public void selectItem(int itemPosition) {
        selectPosition(itemPosition);
    }

    /**
     * Rebuilds the entries in a fixed order: home, mixtapes, live, marketing, editorial, alarm,
     * podcasts, frequencies, applications, settings. Home, alarm and settings are always added;
     * the rest depend on app info flags or the live video time window. Indices therefore shift:
     * with only mixtapes enabled, alarm is at index 2 and settings at index 3. It calls the
     * adapter, so it can only run after onCreateView has created it.
     */
    public void populateMenuItems() {
        menuItems.clear();
        menuItems.add(MenuItem.newInstance(homeMenuId, getString(R.string.menu_home)));
        // If app infos are null, every optional entry that depends on them is left out.
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasMixtapeMenu()) {
            menuItems.add(MenuItem.newInstance(mixtapesMenuId, getString(R.string.menu_mixtapes)));
        }
        LiveVideo liveVideo = BaseApplication.getLiveVideo();
        if (liveVideo != null) {
            try {
                Date promoStartDate = DateFormats.LIVE_VIDEO_FORMAT.parse(liveVideo.getPromoStartDateString());
                Date endDate = DateFormats.LIVE_VIDEO_FORMAT.parse(liveVideo.getEndDateString());
                Date actualDate = new Date();
                // The live entry appears only when now is strictly after the promo start and
                // before the end. Example: with a promo start of 10:00 and an end of 12:00, now at
                // 11:00 adds the entry and now at 12:00 does not.
                if (promoStartDate.before(actualDate) && endDate.after(actualDate)) {
                    menuItems.add(MenuItem.newInstance(liveMenuId, BaseApplication.getLiveVideo().getName()));
                }
            } catch (ParseException e) {
                // An unparseable date is logged, the live entry is skipped, and the rest of the
                // menu is still built.
                Crashlytics.logException(e);
            }
        }
        if (BaseApplication.getAppInfos() != null) {
            // Marketing and editorial entries need both the flag and a non-empty label, because
            // the label is used as the entry's title.
            if (BaseApplication.getAppInfos().hasMarketingMenu() && !TextUtils.isEmpty(BaseApplication.getAppInfos().getMarketingLabel())) {
                menuItems.add(MenuItem.newInstance(marketingMenuId, BaseApplication.getAppInfos().getMarketingLabel()));
            }
            if (BaseApplication.getAppInfos().hasEditorialMenu() && !TextUtils.isEmpty(BaseApplication.getAppInfos().getEditorialLabel())) {
                menuItems.add(MenuItem.newInstance(editorialMenuId, BaseApplication.getAppInfos().getEditorialLabel()));
            }
        }
        menuItems.add(MenuItem.newInstance(alarmMenuId, getString(R.string.menu_alarm)));
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasPodcastsMenu()) {
            menuItems.add(MenuItem.newInstance(podcastsMenuId, getString(R.string.menu_podcasts)));
        }
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasFrequenciesMenu()) {
            menuItems.add(MenuItem.newInstance(frequenciesMenuId, getString(R.string.menu_frequencies)));
        }
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasApplicationsMenu()) {
            menuItems.add(MenuItem.newInstance(applicationsMenuId, getString(R.string.menu_applications)));
        }
        menuItems.add(MenuItem.newInstance(settingsMenuId, getString(R.string.menu_settings)));

        adapter.notifyDataSetChanged();

    }

    /**
     * Posted from setUp so the toggle's indicator matches the drawer's state after layout,
     * including any restored open state.
     */
    void syncDrawerState() {
        drawerToggle.syncState();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the fragment take part in options menu handling, so onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time, with a message naming
        // the interface.
        try {
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The restored index reaches the activity at once through the callback set in
            // onAttach; the list row is checked later, in onCreateView.
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            selectPosition(selectedPosition);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu.clear() removes every item added to the menu before this call.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from AbstractFragment inflating getLayoutId().
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            listView = (ListView) rootView.findViewById(R.id.listView);
        }
        // The divider row is added as a non-selectable header, which is why list rows are offset
        // by one from menu indices.
        ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.row_divider, listView, false);
        listView.addHeaderView(containerView, null, false);
        listView.setOnItemClickListener(this::onItemClick);
        adapter = new MenuAdapter(getActivity());
        // The item list is given to the adapter before populateMenuItems fills it, and the adapter
        // is attached only after the header has been added.
        adapter.setItems(menuItems);
        populateMenuItems();
        listView.setAdapter(adapter);
        // Re-checks the stored selection, offset past the header row.
        listView.setItemChecked(selectedPosition + 1, true);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference stops selectPosition from calling a detached activity.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toggle consumes the home button press, opening or closing the drawer. Only then is
        // the menu button click tracked and the press reported as handled.
        if (drawerToggle.onOptionsItemSelected(item)) {
            AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_application).setAction(R.string.analytics_action_click_menu_button).sendEvent("application");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }


}
