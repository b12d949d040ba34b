package com.quavizo.app.db.bipartition;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The dual space's records, kept in the "SP_BIPARTITION" preferences: the games added to it (in
 * the order added) and the packages installed into it.
 */
public class BipartitionGameDbInstance {
    private static final BipartitionGameDbInstance INSTANCE = new BipartitionGameDbInstance();
    private final Gson gson = new Gson();

    public static BipartitionGameDbInstance getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("SP_BIPARTITION", 0);
    }

    public List<BipartitionGameVo> getGames() {
        List<BipartitionGameVo> games = gson.fromJson(prefs().getString("games", "[]"),
                new TypeToken<List<BipartitionGameVo>>() {
                }.getType());
        return games == null ? new ArrayList<>() : games;
    }

    public BipartitionGameVo getGame(int gameid) {
        for (BipartitionGameVo game : getGames()) {
            if (game.getGameid() == gameid) {
                return game;
            }
        }
        return null;
    }

    /** Adds the game unless it is there already. */
    public void addGame(BipartitionGameVo game) {
        if (getGame(game.getGameid()) == null) {
            List<BipartitionGameVo> games = getGames();
            games.add(game);
            prefs().edit().putString("games", gson.toJson(games)).apply();
        }
    }

    public void removeGame(int gameid) {
        List<BipartitionGameVo> games = getGames();
        games.removeIf(game -> game.getGameid() == gameid);
        prefs().edit().putString("games", gson.toJson(games)).apply();
    }

    /** Whether the package is installed in the dual space. */
    public boolean containsPackage(String packageName) {
        return prefs().getStringSet("packages", new HashSet<>()).contains(packageName);
    }

    public void addPackage(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("packages", new HashSet<>()));
        packages.add(packageName);
        prefs().edit().putStringSet("packages", packages).apply();
    }

    public void removePackage(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("packages", new HashSet<>()));
        packages.remove(packageName);
        prefs().edit().putStringSet("packages", packages).apply();
    }
}
