package com.torteren.replacement.assistant.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.entity.DataModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Image items read once from the shipped assets/data.json, looked up by tag or by text. */
public class DataRepository {
    private static List<DataModel> all;

    private static synchronized List<DataModel> getAll() {
        if (all == null) {
            all = new ArrayList<>();
            try (Reader reader = new InputStreamReader(App.getContext().getAssets().open("data.json"), StandardCharsets.UTF_8)) {
                List<DataModel> list = new Gson().fromJson(reader, new TypeToken<List<DataModel>>() { }.getType());
                if (list != null) all.addAll(list);
            } catch (Exception ignored) {
            }
        }
        return all;
    }

    /** Items whose tag contains the given text. */
    public static List<DataModel> getByTag(String tag) {
        List<DataModel> result = new ArrayList<>();
        for (DataModel m : getAll()) {
            if (m.getTag() != null && m.getTag().contains(tag)) result.add(m);
        }
        return result;
    }

    /** Items whose title, tag or content contains the query. */
    public static List<DataModel> search(String query) {
        List<DataModel> result = new ArrayList<>();
        if (query == null || query.isEmpty()) return result;
        for (DataModel m : getAll()) {
            if (contains(m.getTitle(), query) || contains(m.getTag(), query) || contains(m.getContent(), query)) result.add(m);
        }
        return result;
    }

    private static boolean contains(String text, String query) {
        return text != null && text.contains(query);
    }
}
