/*
 * Applies a change to matching channels through reflection and stores every channel as one JSON
 * list under a single key.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;

/**
 * Keeps the home page's channels (Article.selectedArticleList and unselectedArticleList) on the device.
 */
public class ArticleServer extends BaseServer {
    private static final String KEY = "articles";

    /**
     * Calls the setter with the value on each channel whose fields equal the conditions, then keeps them all.
     */
    public void updateArticle(String setterName, Object value, Class<?> valueType, Map<String, Object> conditions) {
        List<Article> all = new ArrayList<>(Article.selectedArticleList);
        all.addAll(Article.unselectedArticleList);
        try {
            for (Article article : all) {
                if (matches(article, conditions)) {
                    // getMethod needs the exact parameter type, so an int setter must be given
                    // int.class, not Integer.class.
                    Article.class.getMethod(setterName, valueType).invoke(article, value);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A failure stops the loop before anything is stored, though setters already called
            // stay applied to the in-memory channels.
            throw new IllegalArgumentException(setterName, e);
        }
        store().edit().putString(KEY, mGson.toJson(all)).commit();
    }

    private static boolean matches(Article article, Map<String, Object> conditions) throws ReflectiveOperationException {
        for (Map.Entry<String, Object> c : conditions.entrySet()) {
            Field field = Article.class.getDeclaredField(c.getKey());
            field.setAccessible(true);
            // Comparing string forms lets an Integer 3 match a long field holding 3, since both
            // read as 3. An empty map matches every channel.
            if (!String.valueOf(field.get(article)).equals(String.valueOf(c.getValue()))) return false;
        }
        return true;
    }
}
