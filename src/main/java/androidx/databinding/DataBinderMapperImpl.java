package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads, as the data binding compiler would write it: it
 * hands each lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this mapper added, no layout of the app would find its binding class.
        addMapper(new com.teltavik.manga.DataBinderMapperImpl());
    }
}
