package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;

public abstract class RoomDataBase extends RoomDatabase {
    public abstract RecentlyViewedProductDao recentlyViewedDao();
    public abstract OfflineDataDao offlineDataDao();
}
