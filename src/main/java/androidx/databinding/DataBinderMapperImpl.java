package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands every lookup to the app's mapper
 * (com.alritix.cdocprovider.DataBinderMapperImpl) and to the libraries' mappers that one collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alritix.cdocprovider.DataBinderMapperImpl());
    }
}
