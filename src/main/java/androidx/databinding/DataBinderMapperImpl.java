package androidx.databinding;

/**
 * The binder mapper DataBindingUtil uses: it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new se.raldera.raldera.DataBinderMapperImpl());
    }
}
