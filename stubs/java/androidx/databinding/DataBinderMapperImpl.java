/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler generates per app
 * and no registry serves: the one mapper DataBindingUtil asks, merging the mappers of the app's modules.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.resources.LayoutDataBinderMapper());
    }
}
