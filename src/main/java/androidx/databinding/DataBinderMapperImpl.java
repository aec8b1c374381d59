package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (what the data-binding compiler generates): merges the app's
 * mapper and, through its collectDependencies, the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.binding.DataBinderMapperImpl());
    }
}
