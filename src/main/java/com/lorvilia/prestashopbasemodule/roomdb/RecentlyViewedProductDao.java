package com.lorvilia.prestashopbasemodule.roomdb;

import java.util.List;

public interface RecentlyViewedProductDao {

    List<RecentlyViewedProductData> getAll();

    void trimToNewest();

    RecentlyViewedProductData findByProductId(String productId);

    void deleteByProductId(String productId);

    void insert(RecentlyViewedProductData productData);

    void deleteAll();

}
