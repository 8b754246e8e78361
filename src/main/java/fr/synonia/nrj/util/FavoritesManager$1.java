/*
 * Subclasses Gson's TypeToken so the generic type HashMap<String, String> survives erasure, and
 * keeps the owning FavoritesManager.
 */
package fr.synonia.nrj.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FavoritesManager$1 extends TypeToken<HashMap<String, String>> {
    final FavoritesManager manager;
    
    FavoritesManager$1(FavoritesManager favoritesManager) {
        super();
        this.manager = favoritesManager;
    }
}
