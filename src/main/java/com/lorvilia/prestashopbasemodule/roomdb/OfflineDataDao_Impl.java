package com.lorvilia.prestashopbasemodule.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDataDao_Impl implements OfflineDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineData> __insertionAdapterOfOfflineData;

  private final SharedSQLiteStatement __updateStatementForUpdateResponse;

  public OfflineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineData = new EntityInsertionAdapter<OfflineData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `OfflineData`(`id`,`apiurl`,`responsedata`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineData value) {
        stmt.bindLong(1, value.getId());
        if (value.getApiUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiUrl());
        }
        if (value.getResponseData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResponseData());
        }
      }
    };
    // Created but not kept
    new EntityDeletionOrUpdateAdapter<OfflineData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateStatementForUpdateResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OfflineData SET responsedata= ? Where apiurl = ?";
      }
    };
  }

  @Override
  public void insertOfflineData(OfflineData offlineData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineData.insert(offlineData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResponseData(String apiUrl, String responseData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatementForUpdateResponse.acquire();
    if (responseData == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, responseData);
    }
    if (apiUrl == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, apiUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementForUpdateResponse.release(_stmt);
    }
  }

  @Override
  public String getResponseData(String apiUrl) {
    final String _sql = "SELECT responsedata FROM OFFLINEDATA Where apiurl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apiUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
