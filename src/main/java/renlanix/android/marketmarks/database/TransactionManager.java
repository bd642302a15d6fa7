/*
 * Exposes begin, commit and end on the inherited database so callers can group writes into one
 * transaction; commitTransaction marks success before ending, while endTransaction alone leaves
 * the work rolled back.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;

/**
 * Begins, commits and ends transactions on the database.
 */
public final class TransactionManager extends BaseDataAccess {

    public TransactionManager(Context contextIn) {
        super(contextIn);
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void commitTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public final void endTransaction() {
        database.endTransaction();
    }
}
