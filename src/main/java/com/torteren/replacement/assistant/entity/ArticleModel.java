/*
 * Loads the article list once from an asset JSON file and caches it in a static field. Each entry
 * carries a title, an image and the path of its HTML body.
 */
package com.torteren.replacement.assistant.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.replacement.assistant.util.AppScanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯文章，列表来自 assets/article/articles.json，正文为 filePath 指向的 HTML
 */
public class ArticleModel implements Serializable {
    private static final String LIST_FILE = "article/articles.json";
    private static List<ArticleModel> data;

    public String title;
    public String img;
    public String filePath;

    public static synchronized List<ArticleModel> getData() {
        if (data == null) {
            List<ArticleModel> list = new Gson().fromJson(AppScanner.readFile(LIST_FILE),
                    new TypeToken<List<ArticleModel>>() {
                    }.getType());
            // Gson returns null for an empty file, so the result is an empty list rather than
            // null.
            data = list == null ? new ArrayList<>() : list;
        }
        return data;
    }
}
