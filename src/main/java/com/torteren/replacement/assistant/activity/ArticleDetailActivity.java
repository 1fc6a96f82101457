/*
 * Shows one stored article. It takes an ArticleModel from the intent, reads the HTML file at its
 * path, cleans the HTML with Jsoup on a worker thread and posts the result back to the UI thread.
 * A loading indicator covers the work, and any exception is shown as an error tip.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.entity.ArticleModel;
import com.torteren.replacement.assistant.util.AppScanner;
import com.torteren.replacement.assistant.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rxse.rwjsgo.skkh.R;

public class ArticleDetailActivity extends AdActivity {
    private final static String ARTICEL_MODEL_KEY = "model";
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The "model" extra is required: without it, model is null and the next line throws.
        // start is the method here that supplies it.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra(ARTICEL_MODEL_KEY);
        topBar.setTitle(model.title);
        loadArticle(AppScanner.readFile(model.filePath));
    }

    private void loadArticle(String html) {
        // The worker thread never touches views directly; both outcomes are posted through
        // topBar.post, where the loading indicator is hidden.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Element doc = Jsoup.parse(html);
                    Elements elmgs = doc.getElementsByTag("img");
                    for (Element e : elmgs) {
                        // Drops inline styles and sets images to full width with automatic height,
                        // so they scale to the screen.
                        e.removeAttr("style");
                        e.attr("width", "100%").attr("height", "auto");
                    }
                    Elements cs = doc.getElementsByTag("a");
                    for (Element c : cs) {
                        // Removes the link targets, so tapping a link in the article goes nowhere.
                        c.removeAttr("href");
                    }
                    Elements elmc = doc.getElementsByClass("reply-read");
                    if (elmc != null)
                        elmc.remove();
                    String body = doc.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The base URL is null and the content is loaded from the cleaned
                            // string.
                            webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
                        }
                    });

                } catch (Exception e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The model is passed as a Serializable extra under the key that initViews reads.
     */
    public static void start(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ARTICEL_MODEL_KEY, model);
        context.startActivity(intent);
    }
}
