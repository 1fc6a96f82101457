// Stand-in for the unserved LitePal library: base class of stored models (save/update/delete of the object's row).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    public long getBaseObjId() { return baseObjId; }

    public void assignBaseObjId(long id) { baseObjId = id; }

    public boolean isSaved() { return baseObjId > 0; }

    /** Inserts a new row, or rewrites every column of the row this object was saved to or loaded from. */
    public boolean save() {
        String table = LitePal.table(getClass());
        ContentValues cv = LitePal.values(this, false);
        if (isSaved()) return LitePal.getDatabase().update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        long id = LitePal.getDatabase().insert(table, null, cv);
        if (id < 0) return false;
        baseObjId = id;
        LitePal.setIdField(this, id);
        return true;
    }

    /** Writes the non-default field values into the row with this id. */
    public int update(long id) {
        ContentValues cv = LitePal.values(this, true);
        if (cv.size() == 0) return 0;
        return LitePal.getDatabase().update(LitePal.table(getClass()), cv, "id = ?", new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }
}
