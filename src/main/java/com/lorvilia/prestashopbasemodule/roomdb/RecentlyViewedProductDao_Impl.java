/*
 * Stores recently viewed products with Room, using raw SQL. The constructor builds each statement
 * once, and later calls reuse it. Reads go through cursors that readRow turns into objects, and
 * each write runs in its own transaction. Ids are assigned by the database, and getAll and
 * trimToNewest both take a higher id to mean a newer row.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyViewedProductDao_Impl implements RecentlyViewedProductDao {
  // trimToNewest keeps this many of the newest entries.
  private static final int MAX_RECENTLY_VIEWED = 10;

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentlyViewedProductData> __insertionAdapterOfRecentlyViewedProductData;

  // Each shared statement is compiled once; acquire hands it out and must be matched by release,
  // which executeUpdate does.
  private final SharedSQLiteStatement __preparedStmtOfTrimToNewest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentlyViewedProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedProductData = new EntityInsertionAdapter<RecentlyViewedProductData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the id; OR ABORT makes a
        // clash fail instead of replacing the row.
        return "INSERT OR ABORT INTO `RecentlyViewedProductData`(`id`,`productId`,`productData`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyViewedProductData value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getProductData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductData());
        }
      }
    };
    this.__preparedStmtOfTrimToNewest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the ids of the newest rows, up to the bound limit, and every other
        // row is deleted. Example: ids 1 to 12 with a limit of 10 leave ids 3 to 12.
        return "DELETE FROM RecentlyViewedProductData WHERE id NOT IN (SELECT id FROM RecentlyViewedProductData ORDER BY id DESC LIMIT ?)";
      }
    };
    this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM RecentlyViewedProductData WHERE productId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM RecentlyViewedProductData";
      }
    };
  }

  @Override
  public List<RecentlyViewedProductData> getAll() {
    final String _sql = "SELECT * FROM RecentlyViewedProductData ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized by the cursor's row count up front, so it never has to grow.
      final List<RecentlyViewedProductData> _result = new ArrayList<RecentlyViewedProductData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      // Runs even when readRow throws, so the cursor is closed and the query object goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void trimToNewest() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimToNewest.acquire();
    // The limit is a bound parameter, so changing MAX_RECENTLY_VIEWED needs no change to the SQL.
    _stmt.bindLong(1, MAX_RECENTLY_VIEWED);
    executeUpdate(__preparedStmtOfTrimToNewest, _stmt);
  }

  @Override
  public RecentlyViewedProductData findByProductId(String productId) {
    final String _sql = "SELECT * FROM RecentlyViewedProductData WHERE productId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL; productId = NULL is never true, so no row matches and null is
    // returned.
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // moveToFirst is false on an empty result, which gives null; with duplicates, LIMIT 1 reads
      // only the first match.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByProductId(String productId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductId.acquire();
    // As in findByProductId, a null id matches no row, so nothing is deleted.
    if (productId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productId);
    }
    executeUpdate(__preparedStmtOfDeleteByProductId, _stmt);
  }

  @Override
  public void insert(RecentlyViewedProductData productData) {
    // If the insert aborts, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentlyViewedProductData.insert(productData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // There is nothing to bind, so the acquired statement goes straight to executeUpdate.
    executeUpdate(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  // Shared by the three write statements: it runs an already-bound statement inside a transaction
  // and commits only if it returns normally.
  private void executeUpdate(SharedSQLiteStatement sharedStatement, SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Always hands the statement back, even after a failure, so the next acquire can reuse it.
      sharedStatement.release(_stmt);
    }
  }

  // Columns are found by name, so their order in the table doesn't matter; a missing column throws
  // IllegalArgumentException.
  private RecentlyViewedProductData readRow(Cursor _cursor) {
    final RecentlyViewedProductData _item = new RecentlyViewedProductData();
    _item.setId(_cursor.getInt(_cursor.getColumnIndexOrThrow("id")));
    _item.setProductId(_cursor.getString(_cursor.getColumnIndexOrThrow("productId")));
    _item.setProductData(_cursor.getString(_cursor.getColumnIndexOrThrow("productData")));
    return _item;
  }
}
