/*
 * Reads baseName, baseUrl and count from entry index of the asset's JSON array and calls back
 * synchronously on the caller's thread.
 */
package galnovan;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads assets/name.json, an array with one entry a category, and hands the entry at index to the
 * callback.
 */
public class MetadataLoader {

    public static void load(Context context, String name, int index, Callback callback) {
        try (InputStream in = context.getAssets().open(name + ".json")) {
            JSONObject entry = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(index);
            callback.onLoaded(entry.getString("baseName"), entry.getString("baseUrl"), entry.getInt("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onLoaded(String baseName, String baseUrl, int count);
    }
}
