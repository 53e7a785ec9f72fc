package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDataBase_Impl extends RoomDataBase {
  private volatile RecentlyViewedProductDao _recentlyViewedProductDao;

  private volatile OfflineDataDao _offlineDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiurl` TEXT, `responsedata` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineCartData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `params` TEXT, `relatedProducts` TEXT, `quoteId` INTEGER NOT NULL, `customerToken` TEXT, `productName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewedProductData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `productData` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbf966f574a0c16e4914ce2a82a804b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OfflineData`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineCartData`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentlyViewedProductData`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsOfflineData = new HashMap<String, TableInfo.Column>(3);
        _columnsOfflineData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineData.put("apiurl", new TableInfo.Column("apiurl", "TEXT", false, 0));
        _columnsOfflineData.put("responsedata", new TableInfo.Column("responsedata", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineData = new TableInfo("OfflineData", _columnsOfflineData, _foreignKeysOfflineData, _indicesOfflineData);
        final TableInfo _existingOfflineData = TableInfo.read(_db, "OfflineData");
        if (! _infoOfflineData.equals(_existingOfflineData)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineData(com.lorvilia.prestashopbasemodule.roomdb.OfflineData).\n"
                  + " Expected:\n" + _infoOfflineData + "\n"
                  + " Found:\n" + _existingOfflineData);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineCartData = new HashMap<String, TableInfo.Column>(9);
        _columnsOfflineCartData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineCartData.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("qty", new TableInfo.Column("qty", "INTEGER", true, 0));
        _columnsOfflineCartData.put("params", new TableInfo.Column("params", "TEXT", false, 0));
        _columnsOfflineCartData.put("relatedProducts", new TableInfo.Column("relatedProducts", "TEXT", false, 0));
        _columnsOfflineCartData.put("quoteId", new TableInfo.Column("quoteId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("customerToken", new TableInfo.Column("customerToken", "TEXT", false, 0));
        _columnsOfflineCartData.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCartData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCartData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCartData = new TableInfo("OfflineCartData", _columnsOfflineCartData, _foreignKeysOfflineCartData, _indicesOfflineCartData);
        final TableInfo _existingOfflineCartData = TableInfo.read(_db, "OfflineCartData");
        if (! _infoOfflineCartData.equals(_existingOfflineCartData)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineCartData(com.lorvilia.prestashopbasemodule.roomdb.OfflineCartData).\n"
                  + " Expected:\n" + _infoOfflineCartData + "\n"
                  + " Found:\n" + _existingOfflineCartData);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentlyViewedProductData = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentlyViewedProductData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentlyViewedProductData.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsRecentlyViewedProductData.put("productData", new TableInfo.Column("productData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewedProductData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyViewedProductData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyViewedProductData = new TableInfo("RecentlyViewedProductData", _columnsRecentlyViewedProductData, _foreignKeysRecentlyViewedProductData, _indicesRecentlyViewedProductData);
        final TableInfo _existingRecentlyViewedProductData = TableInfo.read(_db, "RecentlyViewedProductData");
        if (! _infoRecentlyViewedProductData.equals(_existingRecentlyViewedProductData)) {
          throw new IllegalStateException("Migration didn't properly handle RecentlyViewedProductData(com.lorvilia.prestashopbasemodule.roomdb.RecentlyViewedProductData).\n"
                  + " Expected:\n" + _infoRecentlyViewedProductData + "\n"
                  + " Found:\n" + _existingRecentlyViewedProductData);
        }
      }
    }, "fbf966f574a0c16e4914ce2a82a804b3", "9bb998ee67a42026e005931d1eff28e6");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OfflineData`");
      _db.execSQL("DELETE FROM `OfflineCartData`");
      _db.execSQL("DELETE FROM `RecentlyViewedProductData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineData","OfflineCartData","RecentlyViewedProductData");
  }

  @Override
  public RecentlyViewedProductDao recentlyViewedDao() {
    if (_recentlyViewedProductDao != null) {
      return _recentlyViewedProductDao;
    } else {
      synchronized(this) {
        if(_recentlyViewedProductDao == null) {
          _recentlyViewedProductDao = new RecentlyViewedProductDao_Impl(this);
        }
        return _recentlyViewedProductDao;
      }
    }
  }

  @Override
  public OfflineDataDao offlineDataDao() {
    if (_offlineDataDao != null) {
      return _offlineDataDao;
    } else {
      synchronized(this) {
        if(_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDao_Impl(this);
        }
        return _offlineDataDao;
      }
    }
  }
}
