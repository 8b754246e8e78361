/*
 * Turns the list of filter maps stored under its key into filter objects and hands them to the web
 * service. It then saves the whole parameter map as JSON under "filters" in the "presage"
 * preferences.
 */
package io.presage.actions2;

import io.presage.Presage;
import io.presage.filters.Filter2;
import io.presage.utils.ws.WebService;
import io.presage.utils.ws.request.ActionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public final class FiltersAction extends BaseAction implements Action2 {

    private WebService webService;

    public FiltersAction(String key) {
        super(key);
        // The web service is taken once at construction, so the global instance must already exist
        // when this action is built.
        this.webService = Presage.getInstance().getWS();
    }

    public final void execute(ActionRequest actionRequest) {
        List<Filter2> filters = new ArrayList();
        List<Map<String, String>> params = (List) getParams().get(getKey());
        // A missing entry leaves params null and this loop throws a NullPointerException; an empty
        // list sets an empty filter list.
        for (Map filtersMap : params) {
            filters.add(new Filter2(filtersMap));
        }
        this.webService.setFilters(filters);
        // The entire parameter map is serialized, not just this key's list, so any other keys in
        // it are stored too.
        String filtersString = new Gson().toJson(getParams());
        Editor editor = Presage.getInstance().getContext().getSharedPreferences("presage", Context.MODE_PRIVATE).edit();
        editor.putString("filters", filtersString);
        editor.commit();
    }
}
