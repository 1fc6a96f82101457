// Stand-in for the unserved LitePal library: chained where/order query over a model's table.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String order;

    public FluentQuery where(String... conditions) { this.conditions = conditions; return this; }

    public FluentQuery order(String column) { this.order = column; return this; }

    public <T> List<T> find(Class<T> modelClass) { return LitePal.query(modelClass, conditions, order, null); }

}
