package com.lorvilia.prestashopbasemodule.roomdb;

import java.util.List;

public interface RecentlyViewedProductDao {

    List<RecentlyViewedProductData> getAll();

    void clearCache();

    RecentlyViewedProductData findByProductId(String productId);

    void deleteByProductId(String id);

    void insert(RecentlyViewedProductData productData);

    void deleteAll();

}
