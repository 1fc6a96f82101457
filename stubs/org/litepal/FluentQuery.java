// Stand-in for the unserved LitePal library: chained where/order/limit query over a model's table.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String order;
    private String limit;

    public FluentQuery where(String... conditions) { this.conditions = conditions; return this; }

    public FluentQuery order(String column) { this.order = column; return this; }

    public FluentQuery limit(int value) { this.limit = String.valueOf(value); return this; }

    public <T> List<T> find(Class<T> modelClass) { return LitePal.query(modelClass, conditions, order, limit); }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        String table = LitePal.table(modelClass);
        String where = conditions == null || conditions.length == 0 ? "" : " WHERE " + conditions[0];
        try (android.database.Cursor c = LitePal.getDatabase().rawQuery("SELECT COUNT(*) FROM \"" + table + "\"" + where, LitePal.args(conditions))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
